package common;

/** Metadata of the media being played. */
public final class Metadata {
}
