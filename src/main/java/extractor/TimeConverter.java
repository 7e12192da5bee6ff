/*
 * Maps a time in microseconds to the index of a sample.
 */
package extractor;

public interface TimeConverter {
    long toSampleIndex(long timeUs);
}
