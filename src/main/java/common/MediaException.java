package common;

/**
 * Media could not be read or understood.
 */
public class MediaException extends Exception {
}
