/*
 * Fixed-capacity object pool kept as a stack. release and releaseAll push onto the top while space
 * is left. acquire pops the most recently released object, or returns null when empty. Nothing
 * checks for duplicates, so releasing the same object twice stores it twice.
 */
package unnamed;

public class SimplePool implements Pool2 {

    public final Object[] pool;
    /**
     * Count of pooled objects; slots from 0 to size-1 are filled.
     */
    public int size;

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     *
     * @throws IllegalArgumentException If the max pool size is not greater than zero.
     */
    public SimplePool(int maxPoolSize) {
        // Zero or negative sizes are rejected, so the backing array always has at least one slot.
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }

    @Override
    public boolean release(Object element) {
        // When the pool is full the element is not stored and false tells the caller so.
        if (size < pool.length) {
            pool[size] = element;
            size++;
            return true;
        }
        return false;
    }

    @Override
    public Object acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            Object instance = pool[lastPooledIndex];
            // The slot is cleared so the pool keeps no reference to an object it has handed out.
            pool[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public void releaseAll(Object[] elements, int count) {
        // Count is clamped to the array length; for example, count 5 with 3 elements releases 3,
        // and a negative count releases none.
        final int releaseCount = count > elements.length ? elements.length : count;
        for (int i = 0; i < releaseCount; i++) {
            final Object element = elements[i];
            // Elements beyond free capacity are dropped silently, with no result returned.
            if (size < pool.length) {
                pool[size] = element;
                size++;
            }
        }
    }
}
