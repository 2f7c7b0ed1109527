package com.kepler.jd.a;

/**
 * Stand-in for the Kepler (JD) SDK's init listener (shrunk name): a() on success, b() on failure.
 */
public interface b_2 {
    void a();

    void b();
}
