package source;

/** Information about a load event. */
public final class LoadEventInfo {
}
