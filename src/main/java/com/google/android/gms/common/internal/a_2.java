package com.google.android.gms.common.internal;

import android.os.IInterface;

/**
 * A client of a bound service: m is its connection state (4 connected, 5 dead) and j the
 * service, both guarded by f.
 */
public class a_2 {
    public final Object f = new Object();
    public int m;
    public IInterface j;

    public final boolean j() {
        synchronized (f) {
            return m == 4;
        }
    }
}
