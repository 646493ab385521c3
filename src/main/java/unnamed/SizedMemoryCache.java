package unnamed;

import android.content.ComponentCallbacks2;

/**
 * Memory cache of ValueWrapper entries, each weighted by its own size(), with an optional listener
 * told about removed values.
 */
public class SizedMemoryCache extends BaseCache implements MemoryCache {

    public RemovalListener removalListener;

    public SizedMemoryCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public void onTrimMemory(int level) {
        // Background and higher levels clear everything. UI hidden or running critical trims to
        // half, for example 100 becomes 50. Other lower levels leave the cache untouched.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimTo(maxSize() / 2);
        }
    }

    @Override
    public ValueWrapper put(CacheKey key, ValueWrapper value) {
        return (ValueWrapper) putEntry(key, value);
    }

    @Override
    public ValueWrapper remove(CacheKey key) {
        return (ValueWrapper) removeEntry(key);
    }

    @Override
    public void setRemovalListener(RemovalListener listener) {
        this.removalListener = listener;
    }

    @Override
    public int sizeOf(Object value) {
        return sizeOfEntry((ValueWrapper) value);
    }

    public int sizeOfEntry(ValueWrapper value) {
        // A null value falls back to the base sizing.
        return value == null ? super.sizeOf(null) : value.size();
    }

    @Override
    public void entryRemoved(Object key, Object oldValue) {
        dispatchRemoval((CacheKey) key, (ValueWrapper) oldValue);
    }

    public void dispatchRemoval(CacheKey key, ValueWrapper oldValue) {
        // The listener gets only the removed value, not its key, and null values are skipped.
        if (removalListener != null && oldValue != null) {
            removalListener.onRemoved(oldValue);
        }
    }
}
