/*
 * A Runnable that performs a deferred call picked by kind; only kind 3 is handled, and it calls
 * onComplete of the ExecutorListener in first with the Task in second.
 */
package callbacks;

import tasks.Task;

/**
 * A deferred call; kind 3 hands a completed task to its listener.
 */
public final class NotifyListener implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public NotifyListener(int kind, Object first, Object second) {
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
