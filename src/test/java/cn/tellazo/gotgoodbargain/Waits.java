/*
 * Polls a condition while draining the main looper, so callbacks posted back from HTTP threads get
 * to run. The test fails after ten seconds of wall-clock time, and the loop sleeps 20 ms between
 * checks.
 */
package cn.tellazo.gotgoodbargain;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/** Lets the main looper run until work started on other threads (HTTP) has come back. */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // On interrupt it returns without the condition having held, keeping the interrupt
                // flag set.
                return;
            }
        }
    }
}
