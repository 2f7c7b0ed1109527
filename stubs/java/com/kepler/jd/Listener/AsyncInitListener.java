package com.kepler.jd.Listener;

/**
 * Stand-in for the Kepler (JD) SDK's init listener: onSuccess() or onFailure().
 */
public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
