/*
 * Provides iterator state over a MapBuilder that fails fast. expectedModCount must match the
 * builder's modCount, and index walks the slots, skipping those with a negative presence entry.
 * remove uses lastReturned to find the slot and then clears it. getShortAt reads the same fields
 * as a ByteBuffer view instead. The no-argument constructor creates the shared SharedRegistry the
 * first time any instance is built.
 */
package collect.buffer;

import app.util.MultiAdapter;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import services.SharedRegistry;

import builders.MapBuilder;

public abstract class ModCountIterator {
    public int expectedModCount;
    public Object list;
    public int lastReturned;

    public int index;

    public ModCountIterator() {
        if (SharedRegistry.instance == null) {
            SharedRegistry.instance = new SharedRegistry();
        }
    }

    /**
     * Returns the short at lastReturned + offset when offset is below expectedModCount, and 0 for
     * any larger offset.
     */
    public int getShortAt(int offset) {
        if (offset < this.expectedModCount) {
            return ((ByteBuffer) this.list).getShort(this.lastReturned + offset);
        }
        return 0;
    }

    public void checkForComodification() {
        if (((MapBuilder) this.list).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Advances index past slots whose presenceArray value is negative. It stops at the first slot
     * at or above zero, or at builder.length.
     */
    public void skipRemovedEntries() {
        while (true) {
            MapBuilder builder = (MapBuilder) this.list;
            int position = this.index;
            if (position >= builder.length || builder.presenceArray[position] >= 0) {
                return;
            }
            position++;
            this.index = position;
        }
    }

    /**
     * Slots are not skipped here, so callers are expected to run skipRemovedEntries first.
     */
    public boolean hasNext() {
        int position = this.index;
        MapBuilder builder = (MapBuilder) this.list;
        return position < builder.length;
    }

    public void remove() {
        MapBuilder builder = (MapBuilder) this.list;
        checkForComodification();
        int position = this.lastReturned;
        // A lastReturned of -1 means nothing is pending removal, either because next() has not run
        // or because remove already ran.
        if (position != -1) {
            builder.checkIsMutable();
            builder.removeEntryAt(position);
            // Resetting lastReturned blocks a second remove of the same slot. Resyncing
            // expectedModCount stops this iterator's own change from failing the next
            // comodification check.
            this.lastReturned = -1;
            this.expectedModCount = builder.modCount;
            return;
        }
        MultiAdapter.throwStateMessage("Call next() before removing element from the iterator.");
    }

    public ModCountIterator(int ignored) {
    }
}
