package support;

/** An event that is sent to one listener at a time. */
public interface ListenerEvent {
    void invoke(Object listener);
}
