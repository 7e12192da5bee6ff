package common;

/** The parameters that playback follows. */
public final class PlaybackParameters {
}
