/*
 * Wraps a task callback together with a lock and the executor meant to run it.
 */
package callbacks;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

import tasks.Task;

/**
 * A task listener that runs on its own executor.
 */
public class ExecutorListener {
    public final Object lock = new Object();
    public final Executor executor;
    private final Consumer<Task> callback;

    public ExecutorListener(Executor executor, Consumer<Task> callback) {
        this.executor = executor;
        this.callback = callback;
    }

    /**
     * Calls the callback on the calling thread while holding lock, so concurrent completions reach
     * it one at a time.
     */
    public void onComplete(Task task) {
        synchronized (lock) {
            callback.accept(task);
        }
    }
}
