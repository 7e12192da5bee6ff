package player;

/** Buffer counts of a decoder. */
public final class DecoderCounters {
    public int droppedBufferCount;
    public int skippedBufferCount;
}
