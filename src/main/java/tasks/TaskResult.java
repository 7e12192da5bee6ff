package tasks;

/** The result of a task. */
public interface TaskResult {
}
