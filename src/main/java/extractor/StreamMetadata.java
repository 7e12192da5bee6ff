/*
 * An immutable pair of a stream's sample rate and total sample count, set once at construction.
 */
package extractor;

/** The sample rate and sample count of a stream. */
public final class StreamMetadata {
    public final int sampleRate;
    public final long totalSamples;

    public StreamMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
