// Stand-in for Play services' BaseGmsClient (its fields carry other names in the served AAR):
// the members that ServiceConnector reads.
package com.google.android.gms.common.internal;

import android.os.IInterface;

/**
 * A client of a bound service: its connection state (4 connected, 5 dead) and the service, both
 * guarded by lock.
 */
public class BaseGmsClient {
    public final Object lock = new Object();
    public int connectionState;
    public IInterface service;

    public final boolean isConnected() {
        synchronized (lock) {
            return connectionState == 4;
        }
    }
}
