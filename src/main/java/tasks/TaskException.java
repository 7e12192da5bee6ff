package tasks;

/**
 * A task failed.
 */
public class TaskException extends Exception {
}
