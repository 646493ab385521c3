/*
 * Glide memory cache built on Glide's LruCache, where each entry is a Resource sized by its own
 * getSize. Memory-pressure callbacks either empty the cache or trim it to half. Each evicted
 * resource is passed to the removal listener when one is registered.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

import android.content.ComponentCallbacks2;

/**
 * Memory cache of Resource entries, each weighted by its own getSize(), with an optional listener
 * told about removed values.
 */
public class SizedMemoryCache extends LruCache implements MemoryCache {

    public ResourceRemovedListener removalListener;

    public SizedMemoryCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public void trimMemory(int level) {
        // Background and more severe levels empty the cache. UI hidden, or running critical, trims
        // it to half the maximum, e.g. a maximum of 100 MB keeps at most 50 MB. Milder levels do
        // nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public Resource put(Key key, Resource value) {
        return (Resource) super.put(key, value);
    }

    @Override
    public Resource remove(Key key) {
        return (Resource) super.remove(key);
    }

    @Override
    public void setResourceRemovedListener(ResourceRemovedListener listener) {
        this.removalListener = listener;
    }

    @Override
    public int getSize(Object value) {
        return sizeOfEntry((Resource) value);
    }

    public int sizeOfEntry(Resource value) {
        // A null value falls back to the base class size.
        return value == null ? super.getSize(null) : value.getSize();
    }

    @Override
    public void onItemEvicted(Object key, Object oldValue) {
        dispatchRemoval((Key) key, (Resource) oldValue);
    }

    public void dispatchRemoval(Key key, Resource oldValue) {
        // The listener is called only when it is set and the evicted value is non-null.
        if (removalListener != null && oldValue != null) {
            removalListener.onResourceRemoved(oldValue);
        }
    }
}
