package remote;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The caller's side of a remote service: its binder and interface descriptor.
 */
public class ServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
