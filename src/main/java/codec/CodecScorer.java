/*
 * Callers pass the codec information as a plain Object.
 */
package codec;

/** Scores how well a codec suits a format; 0 means it does not. */
public interface CodecScorer {
    int matches(Object codecInfo);
}
