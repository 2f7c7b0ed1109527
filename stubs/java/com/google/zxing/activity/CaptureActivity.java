package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the zxing Android kit's camera scanner: there is no camera here, so it closes at
 * once with no result, unless a test's own call to scanNext set the text of the next scan; that
 * text is returned once, with result code 161 and the extra "qr_scan_result".
 */
public class CaptureActivity extends Activity {

    public static final int RESULT_SCANNED = 161;

    private static String nextScan;

    public static void scanNext(String text) {
        nextScan = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextScan != null) {
            setResult(RESULT_SCANNED, new Intent().putExtra("qr_scan_result", nextScan));
            nextScan = null;
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
