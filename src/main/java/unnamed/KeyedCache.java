/*
 * LRU cache of values keyed by a model plus a width and height, with key objects recycled through
 * a shared static pool. get borrows a pooled key, looks the value up and returns the key to the
 * pool at once. put hands its key to the LruCache, whose eviction hook returns it to the pool once
 * the entry is evicted. Every pool access is synchronized on the queue.
 */
package unnamed;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

public class KeyedCache {
    public static final class CacheKey {
        // Released keys are pooled for reuse
        public static final Queue<CacheKey> KEY_POOL = Util.createQueue(0);

        public Object model;
        public int width;
        public int height;

        /**
         * Reuses a pooled key when one is available and otherwise allocates; either way init
         * overwrites all three fields.
         */
        public static CacheKey obtain(final Object model, final int width, final int height) {
            final CacheKey cacheKey;

            synchronized (KEY_POOL) {
                cacheKey = KEY_POOL.poll();
            }

            final CacheKey result = cacheKey != null ? cacheKey : new CacheKey();
            result.init(model, width, height);
            return result;
        }

        public final void init(final Object model, final int width, final int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void release() {
            synchronized (KEY_POOL) {
                KEY_POOL.offer(this);
            }
        }

        @Override
        public boolean equals(Object e) {
            boolean result = false;

            if (e instanceof CacheKey) {
                CacheKey key = (CacheKey) e;

                // Requires a non-null model on this key, since model.equals is called on it
                // directly.
                result = this.width == key.width && this.height == key.height && this.model.equals(key.model);
            }

            return result;
        }

        @Override
        public int hashCode() {
            // Combines height, width and the model hash with multiplier 31; for height 2, width 3
            // and model hash 5 the result is (2*31+3)*31+5 = 2020.
            int result = this.height;

            result = (result * 31) + this.width;
            result = (result * 31) + this.model.hashCode();

            return result;
        }
    }

    public final LruCache cache;

    public KeyedCache(long maxSize) {
        this.cache = new LruCache(maxSize) {
            @Override
            public void onItemEvicted(Object key, Object e) {
                releaseKey((CacheKey) key, e);
            }

            public void releaseKey(CacheKey key, Object e) {
                key.release();
            }
        };
    }

    public Object get(final Object model, final int width, final int height) {

        final CacheKey key = CacheKey.obtain(model, width, height);
        final Object e = this.cache.get(key);
        // The lookup key is only needed for the call itself and is not kept by the cache, so it
        // goes straight back to the pool.
        key.release();

        return e;
    }

    public void put(final Object model, final int width, final int height, final Object e) {
        final CacheKey key = CacheKey.obtain(model, width, height);

        // Here the key is stored in the cache and stays out of the pool until the eviction hook
        // releases it.
        this.cache.put(key, e);
    }
}
