package player;

/** A player controller bound to the thread that made it. */
public final class Controller {
    public final PlayerState state;
    private final Thread thread = Thread.currentThread();

    public Controller(PlayerState state) {
        this.state = state;
    }

    /** Throws IllegalStateException when called on another thread than the one that made it. */
    public void verifyState() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Controller accessed on the wrong thread: " + Thread.currentThread().getName());
        }
    }
}
