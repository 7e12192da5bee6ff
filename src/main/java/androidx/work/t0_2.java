package androidx.work;

import callbacks.ExecutorListener;

import tasks.Task;

/**
 * A deferred call; kind 3 hands a completed task to its listener.
 */
public final class t0_2 implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public t0_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind != 3) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        ((ExecutorListener) first).onComplete((Task) second);
    }
}
