/*
 * Steps through chunk indices; subclasses use currentIndex and checkInBounds to read the chunk at
 * the current position.
 */
package chunk;

import java.util.NoSuchElementException;

/**
 * Iterates the chunk indices fromIndex to toIndex; it starts before the first one.
 */
public abstract class BaseChunkIterator implements ChunkIterator {
    public final long fromIndex;
    public final long toIndex;
    public long currentIndex;

    public BaseChunkIterator(long fromIndex, long toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        // Starting one before fromIndex makes the first next() land on fromIndex; for example, 3
        // to 5 yields 3, 4 and 5, then returns false at 6.
        this.currentIndex = fromIndex - 1;
    }

    @Override
    public boolean next() {
        currentIndex++;
        return currentIndex <= toIndex;
    }

    protected final void checkInBounds() {
        if (currentIndex < fromIndex || currentIndex > toIndex) {
            throw new NoSuchElementException();
        }
    }
}
