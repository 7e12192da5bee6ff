/*
 * Manages a queue of pending listeners, a broadcast receiver and a one-way binder call. The
 * meaning of the untyped lock and pendingCallbacks fields depends on which method runs. In
 * drainPending, bound marks that some thread is already draining, so only one thread drains at a
 * time. invokeRemoteCallback sends a request to a connected service, marks the task complete with
 * a null result, and then drains the task's listeners.
 */
package media.crypto;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayDeque;

import base.ValueHolder;

import callbacks.Completion;
import callbacks.ExecutorListener;
import callbacks.NotifyListener;

import player.PlayerReceiver;

import remote.ServiceClient;
import remote.ServiceProxy;

import services.ParcelableRequest;
import services.Preconditions;

import tasks.Task;

public final class ServiceConnector {
    public Object lock;
    public Object pendingCallbacks;
    public boolean bound;

    public final void invokeRemoteCallback(com.google.android.gms.common.internal.BaseGmsClient client, Completion completion) {
        try {
            // The request is read from a ValueHolder nested inside another ValueHolder held in
            // pendingCallbacks, and may be null.
            ParcelableRequest request = (ParcelableRequest) ((ValueHolder) ((ValueHolder) pendingCallbacks).value).value;
            com.google.android.gms.common.internal.BaseGmsClient serviceClient = (ServiceClient) client;
            IInterface service;
            synchronized (serviceClient.lock) {
                // State 5 is treated as a dead service, and any state that is not connected is
                // rejected before the service is read under the lock.
                if (serviceClient.connectionState == 5) {
                    throw new DeadObjectException();
                }
                if (!serviceClient.isConnected()) {
                    throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
                }
                service = serviceClient.service;
                Preconditions.checkNotNull("Client is connected but service is null", service);
            }
            ServiceProxy proxy = (ServiceProxy) service;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            // A leading 0 or 1 tells the receiver whether a request body follows.
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                // A one-way call, so no reply parcel is passed.
                proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                // The parcel is recycled even when transact throws.
                parcel.recycle();
            }
            Task task = completion.task;
            synchronized (task.lock) {
                // checkNotComplete runs first, so a task completes only once, and the result is
                // set under the task's lock.
                task.checkNotComplete();
                task.complete = true;
                task.result = null;
            }
            ((ServiceConnector) task.listeners).drainPending(task);
        } catch (Throwable throwable) {
            // Any failure, checked ones included, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    public final void unregister() {
        // In this use lock holds the Context and pendingCallbacks holds the receiver. bound
        // records whether the receiver is registered, so a repeat call does not unregister twice.
        PlayerReceiver receiver = (PlayerReceiver) pendingCallbacks;
        Context context = (Context) lock;
        if (bound) {
            context.unregisterReceiver(receiver);
            this.bound = false;
        }
    }

    public final void drainPending(Task task) {
        synchronized (lock) {
            // Returns when there is no queue or another thread is already draining. That thread
            // keeps polling until the queue is empty, so it also picks up listeners added
            // meanwhile.
            if (pendingCallbacks == null || this.bound) {
                return;
            }
            this.bound = true;
        }
        while (true) {
            ExecutorListener listener;
            synchronized (lock) {
                // Polling under lock keeps the queue consistent with concurrent adds. An empty
                // queue clears the flag in the same locked step, so a later call can drain again.
                listener = (ExecutorListener) ((ArrayDeque) pendingCallbacks).poll();
                if (listener == null) {
                    this.bound = false;
                    return;
                }
            }
            // Waits until no other thread holds the listener's lock.
            synchronized (listener.lock) {
            }
            // Each listener is notified on its own executor with mode 3 and the finished task,
            // outside the queue lock.
            listener.executor.execute(new NotifyListener(3, listener, task));
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
