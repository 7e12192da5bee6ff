/*
 * Drives `MapBuilder`'s entry iterator and a bare `ModCountIterator` directly. Removals leave
 * holes that iteration skips. Iterator removal checks the call order and whether the map changed
 * since the iterator was created, and a built map refuses removal. The last test sets the
 * iterator's fields by hand to exercise bounded short reads from a byte buffer.
 */
package collect.buffer;

import static org.junit.Assert.*;

import builders.MapBuilder;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;

public class ModCountIteratorTest {
    private static MapBuilder<String, Integer> map(String... keys) {
        MapBuilder<String, Integer> map = new MapBuilder<>();
        for (int i = 0; i < keys.length; i++) {
            // Each key's value is its insertion index, so printed values reveal which original
            // entries remain.
            map.put(keys[i], i);
        }
        return map;
    }

    @Test
    public void walkSkipsRemovedAndRemovesThroughIterator() {
        MapBuilder<String, Integer> map = map("a", "b", "c", "d", "e");
        map.remove("a");
        map.remove("d");
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        assertEquals("b", it.next().getKey());
        // Removing through the iterator deletes "b" from the map itself, which the later `forEach`
        // confirms by not listing it.
        it.remove();
        List<Object> seen = new ArrayList<>();
        it.forEachRemaining(entry -> seen.add(entry.getKey() + entry.getValue()));
        map.forEach(entry -> seen.add(entry.getKey()));
        // "a" and "d" were removed before iteration and "b" through it, leaving c with 2 and e
        // with 4.
        assertEquals(List.of("c2", "e4", "c", "e"), seen);
    }

    @Test
    public void removeErrors() {
        Iterator<Map.Entry<String, Integer>> it = map("a", "b").iterator();
        it.next();
        it.remove();
        assertEquals("Call next() before removing element from the iterator.",
                assertThrows(IllegalStateException.class, it::remove).getMessage());

        MapBuilder<String, Integer> changed = map("a", "b");
        Iterator<Map.Entry<String, Integer>> stale = changed.iterator();
        stale.next();
        // Adding an entry after the iterator exists makes its remembered modification count stale,
        // so its `remove` fails.
        changed.put("c", 2);
        assertThrows(ConcurrentModificationException.class, stale::remove);

        // `build()` yields a map whose iterator throws on `remove`.
        Iterator<Map.Entry<String, Integer>> readOnly = map("a").build().iterator();
        readOnly.next();
        assertThrows(UnsupportedOperationException.class, readOnly::remove);
    }

    @Test
    public void tableReadsShortsInsideItsLength() {
        // Anonymous subclass, so the test can set the buffer, offset and length fields directly.
        ModCountIterator table = new ModCountIterator() {
        };
        table.list = ByteBuffer.wrap(new byte[] {9, 9, 0, 7, 0, 42});
        table.lastReturned = 2;
        table.expectedModCount = 4;
        assertEquals(7, table.getShortAt(0));
        assertEquals(42, table.getShortAt(2));
        // Position p reads the big-endian short at p + 2, where `lastReturned` is 2: position 0
        // reads bytes (0, 7) = 7 and position 2 reads (0, 42) = 42. Position 4 reaches the limit 4
        // held in `expectedModCount` and yields 0 instead of reading.
        assertEquals(0, table.getShortAt(4));
    }
}
