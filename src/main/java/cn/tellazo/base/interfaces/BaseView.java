package cn.tellazo.base.interfaces;

import android.content.Intent;

/**
 * The page commands a view carries out for the code that drives it.
 */
public interface BaseView {

    /**
     * Lets code without an activity of its own start screens.
     */
    void doJump(Intent intent);

    void doCloseCurrentPage();

    void doSendBroadcast(Intent intent);

    void postRunnable(Runnable runnable);
}
