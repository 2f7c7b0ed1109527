package cn.tellazo.gotgoodbargain.goods;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the goods tests share: time passing. */
final class Shop {
    private Shop() {
    }

    /** Lets a second of the app's time pass, in steps, for work started on other threads and delayed posts. */
    static void settle() throws InterruptedException {
        // Twenty rounds of 20 ms real sleep and 50 ms looper time: 1 s of app time for 0.4 s of
        // wall time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
