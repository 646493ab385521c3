/*
 * Map from long keys to objects, kept as two parallel arrays sorted by key so lookups use binary
 * search. Deletes only mark a slot with TOMBSTONE and set garbage, and gc compacts the live
 * entries later. Every index-based read and size query runs gc first, so the indices they use
 * refer to live entries only.
 */
package unnamed;

import androidx.collection.internal.ContainerHelpersKt;

public class LongObjectSparseArray implements Cloneable {
    /**
     * Marks deleted slots; it is compared by identity, so no stored value can be taken for it.
     */
    public static final Object TOMBSTONE = new Object();

    public int size;
    public boolean garbage = false;
    public long[] keys;
    public Object[] values;

    public LongObjectSparseArray() {
        this(10);
    }

    public LongObjectSparseArray(int initialCapacity) {
        // A capacity of 0 shares the helper's empty arrays, and put grows them on the first
        // insert.
        if (initialCapacity == 0) {
            keys = ContainerHelpersKt.EMPTY_LONGS;
            values = ContainerHelpersKt.EMPTY_OBJECTS;
        } else {
            initialCapacity = ContainerHelpersKt.idealLongArraySize(initialCapacity);
            keys = new long[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Nulls the value references so they can be collected; keys are left in place but lie past
     * size.
     */
    public void clear() {
        int n = size;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        garbage = false;
    }

    @Override
    public LongObjectSparseArray clone() {
        // The arrays are copied, so inserts and deletes on the clone do not touch this map; the
        // stored values themselves are shared.
        LongObjectSparseArray clone = null;
        try {
            clone = (LongObjectSparseArray) super.clone();
            clone.keys = (long[]) keys.clone();
            clone.values = (Object[]) values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }

        return clone;
    }

    /**
     * Slides each live entry down over the tombstones, keeping key order; e.g. keys [1,2,3] with
     * values [a,TOMBSTONE,c] become [1,3] and [a,c] with size 2, and the freed value slots are
     * nulled.
     */
    public final void gc() {
        int n = size;
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != TOMBSTONE) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        garbage = false;
        size = o;
    }

    public Object get(long key) {
        return get(key, null);
    }

    /**
     * Does not compact; a tombstoned slot found by the search counts as missing.
     */
    public Object get(long key, Object valueIfKeyNotFound) {
        int i = ContainerHelpersKt.binarySearch(keys, size, key);

        if (i < 0 || values[i] == TOMBSTONE) {
            return valueIfKeyNotFound;
        } else {
            return values[i];
        }
    }

    public int indexOfKey(long key) {
        if (garbage) {
            gc();
        }

        return ContainerHelpersKt.binarySearch(keys, size, key);
    }

    public long keyAt(int index) {
        if (garbage) {
            gc();
        }

        return keys[index];
    }

    public void put(long key, Object value) {
        // binarySearch gives the index of a match, or the complement of the insertion point; e.g.
        // keys [3,7,9] with key 5 give ~1, so 7 and 9 shift right and 5 lands at index 1.
        int i = ContainerHelpersKt.binarySearch(keys, size, key);
        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;

            // A tombstone exactly at the insertion point can be reused in place, since its
            // neighbours still bracket the new key.
            if (i < size && values[i] == TOMBSTONE) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compacting first can free room and avoid growing; it is tried only when the arrays
            // are full.
            if (garbage && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ContainerHelpersKt.binarySearch(keys, size, key);
            }

            // Both arrays grow to the helper's ideal size for one more entry, and the old contents
            // are copied over.
            if (size >= keys.length) {
                int n = ContainerHelpersKt.idealLongArraySize(size + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    public void delete(long key) {
        int i = ContainerHelpersKt.binarySearch(keys, size, key);
        if (i >= 0) {
            if (values[i] != TOMBSTONE) {
                values[i] = TOMBSTONE;
                garbage = true;
            }
        }
    }

    /**
     * The index must refer to the compacted layout, such as one returned by indexOfKey.
     */
    public void removeAt(int index) {
        if (values[index] != TOMBSTONE) {
            values[index] = TOMBSTONE;
            garbage = true;
        }
    }

    public int size() {
        if (garbage) {
            gc();
        }

        return size;
    }

    public Object valueAt(int index) {
        if (garbage) {
            gc();
        }

        return values[index];
    }

    @Override
    public String toString() {
        // size() compacts first, so the keyAt and valueAt calls in the loop do not reshuffle
        // entries.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);

            // A map that contains itself prints a placeholder instead of recursing.
            if (value != LongObjectSparseArray.this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
