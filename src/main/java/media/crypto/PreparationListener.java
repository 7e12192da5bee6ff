/*
 * Called with no arguments, so it is not told which stream finished.
 */
package media.crypto;

/**
 * Told each time one SampleStreamWrapper of a PeriodLoader finishes preparing.
 */
public interface PreparationListener {
    void finishPreparing();
}
