package common;

/** Attributes of the media being played. */
public final class Attributes {
}
