/*
 * Bounds a LinkedHashMap: after each insertion, removeEldestEntry drops the eldest entry once size
 * passes capacity, so with capacity 2 a third key evicts one. With accessOrder true it becomes
 * least recently used.
 */
package media.crypto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that drops its eldest entry once it holds more than capacity entries.
 */
public final class LruMap<K, V> extends LinkedHashMap<K, V> {
    public final int capacity;

    public LruMap(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
