/*
 * Entries live in three parallel arrays indexed by slot. put appends a new key at length or
 * overwrites an existing key's value, and remove blanks the key's slot. Lookups scan every used
 * slot and compare the stored hash before calling equals. checkIsMutable guards put and remove
 * once build() has run.
 */
package builders;

import collect.buffer.ModCountIterator;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A map kept in insertion order in slots. presenceArray holds each live slot's key hash and -1 for
 * a removed slot; length is the number of slots used. build() makes it read-only.
 */
public final class MapBuilder<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Bumped by each key added or removed, but not by replacing a value; the iterator records it
     * at creation.
     */
    public int modCount;
    public int length;
    /**
     * Hashes are masked to be non-negative, so the -1 of a removed slot never matches any key in
     * find.
     */
    public int[] presenceArray = new int[8];
    private Object[] keys = new Object[8];
    private Object[] values = new Object[8];
    private boolean readOnly;

    public MapBuilder<K, V> build() {
        readOnly = true;
        return this;
    }

    public void checkIsMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public void put(K key, V value) {
        checkIsMutable();
        int slot = find(key);
        // Replacing the value keeps the slot and its insertion position.
        if (slot >= 0) {
            values[slot] = value;
            return;
        }
        // Removed slots are never reused, so length only grows; when the arrays are full they
        // double, for example from 8 to 16 slots.
        if (length == keys.length) {
            keys = Arrays.copyOf(keys, length * 2);
            values = Arrays.copyOf(values, length * 2);
            presenceArray = Arrays.copyOf(presenceArray, length * 2);
        }
        keys[length] = key;
        values[length] = value;
        presenceArray[length++] = hash(key);
        modCount++;
    }

    public V remove(K key) {
        checkIsMutable();
        int slot = find(key);
        if (slot < 0) {
            return null;
        }
        // A null result means either that there is no such key or that the stored value is null.
        V old = (V) values[slot];
        removeEntryAt(slot);
        return old;
    }

    public void removeEntryAt(int slot) {
        keys[slot] = null;
        values[slot] = null;
        presenceArray[slot] = -1;
        modCount++;
    }

    private int find(Object key) {
        int hash = hash(key);
        for (int i = 0; i < length; i++) {
            if (presenceArray[i] == hash && Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clearing the sign bit keeps hashes at 0 or above; for example, a hashCode of -5 becomes
     * 2147483643, and null hashes to 0.
     */
    private static int hash(Object key) {
        return key == null ? 0 : key.hashCode() & Integer.MAX_VALUE;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new EntryIterator<>(this);
    }

    /** Walks the live slots in order. */
    static final class EntryIterator<K, V> extends ModCountIterator implements Iterator<Map.Entry<K, V>> {
        EntryIterator(MapBuilder<K, V> map) {
            super(0);
            list = map;
            lastReturned = -1;
            expectedModCount = map.modCount;
            skipRemovedEntries();
        }

        @Override
        public Map.Entry<K, V> next() {
            checkForComodification();
            MapBuilder<K, V> map = (MapBuilder<K, V>) list;
            if (index >= map.length) {
                throw new NoSuchElementException();
            }
            lastReturned = index++;
            skipRemovedEntries();
            return new AbstractMap.SimpleImmutableEntry<>((K) map.keys[lastReturned], (V) map.values[lastReturned]);
        }
    }
}
