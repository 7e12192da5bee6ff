/*
 * An immutable pair of a start position and a float score.
 */
package layout;

public final class Span {
    public final int start;
    public final float score;

    public Span(int start, float score) {
        this.start = start;
        this.score = score;
    }
}
