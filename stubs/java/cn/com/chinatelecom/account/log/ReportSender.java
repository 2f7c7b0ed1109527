package cn.com.chinatelecom.account.log;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the CTCC login SDK's report upload. There is no report server here: the reports
 * and traces go to the Android log and nowhere else.
 */
public class ReportSender {

    public static void sendReports(Context context, List<String> reports) {
        for (String report : reports) {
            Log.d("CtAuth", report);
        }
    }

    public static void sendTrace(Context context, String traceId) {
        Log.d("CtAuth", "trace " + traceId);
    }
}
