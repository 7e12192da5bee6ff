package extractor;

/**
 * A listener that ignores every event; one instance is shared.
 */
public final class NoOpListener {
}
