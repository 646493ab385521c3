/*
 * Fixed-capacity last-in-first-out pool. add pushes an object onto the top of the array, and pop
 * removes and returns the top one, clearing its slot. The capacity is fixed by the constructor and
 * must be at least one.
 */
package unnamed;

public class ObjectPool implements InstancePool {
    public int size;
    public final Object[] items;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxSize];
    }

    @Override
    public boolean add(Object o) {
        // The duplicate check compares by identity (==) in a linear scan. Adding the same instance
        // twice throws, but two distinct objects that are equal can both be pooled.
        if (contains(o)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < items.length) {
            items[size] = o;
            size++;
            return true;
        }
        // When the pool is full the object is not stored and the caller gets false.
        return false;

    }

    @Override
    public Object pop() {
        if (size > 0) {
            int i = size - 1;
            Object val = items[i];
            // Clearing the slot drops the array's reference to the object being handed out. On an
            // empty pool, pop returns null.
            items[i] = null;
            size = i;
            return val;
        }
        return null;
    }

    public final boolean contains(Object o) {
        for (int i = 0; i < size; i++) {
            if (items[i] == o) {
                return true;
            }
        }
        return false;
    }
}
