package common;

/** An item of media that can be played. */
public final class MediaItem {
}
