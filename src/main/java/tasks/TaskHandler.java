package tasks;

/** Handles tasks. */
public interface TaskHandler {
}
