package common;

/** An error that stopped playback. */
public class PlaybackError extends Exception {
}
