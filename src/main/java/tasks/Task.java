package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import callbacks.ExecutorListener;

import media.crypto.ServiceConnector;

/**
 * The result of asynchronous work. listeners is a ServiceConnector whose queue holds the
 * listeners not yet run.
 */
public class Task {
    public final Object lock = new Object();
    public boolean complete;
    public Object result;
    public final Object listeners;

    public Task() {
        ServiceConnector queue = new ServiceConnector();
        queue.lock = new Object();
        listeners = queue;
    }

    public void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Runs callback on executor once the task is complete, at once if it already is. */
    public Task addListener(Executor executor, Consumer<Task> callback) {
        ServiceConnector queue = (ServiceConnector) listeners;
        synchronized (queue.lock) {
            if (queue.pendingCallbacks == null) {
                queue.pendingCallbacks = new ArrayDeque<ExecutorListener>();
            }
            ((ArrayDeque<ExecutorListener>) queue.pendingCallbacks).add(new ExecutorListener(executor, callback));
        }
        synchronized (lock) {
            if (!complete) {
                return this;
            }
        }
        queue.drainPending(this);
        return this;
    }
}
