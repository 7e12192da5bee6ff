/*
 * Each instance creates its own Task when it is constructed.
 */
package callbacks;

import tasks.Task;

/**
 * The producer's side of a task: whoever holds it completes task.
 */
public class Completion {
    public final Task task = new Task();
}
