/*
 * Lets callers read each chunk's start and end time while stepping through.
 */
package chunk;

/**
 * Walks a run of chunks: next() moves to the following chunk and is false past the last.
 */
public interface ChunkIterator {
    boolean next();

    long getChunkStartTime();

    long getChunkEndTime();
}
