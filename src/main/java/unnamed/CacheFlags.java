package unnamed;

/**
 * An enum of flags that can be used to configure the behavior of a cache.
 */
public enum CacheFlags {
    /**
     * Each value is a separate bit, so flags combine in one int. For example, NO_CACHE | OFFLINE
     * is 5.
     */
    NO_CACHE(1),

    NO_STORE(2),

    OFFLINE(4);

    /** The value that this flag represents. */
    public final int flagValue;

    private CacheFlags(int flagValue) {
        this.flagValue = flagValue;
    }

    public static boolean isOffline(int flags) {
        return (flags & OFFLINE.flagValue) != 0;
    }

    /**
     * True when the NO_CACHE bit is clear, so 0 allows both caching and storing.
     */
    public static boolean allowsCaching(int flags) {
        return (flags & NO_CACHE.flagValue) == 0;
    }

    public static boolean allowsStoring(int flags) {
        return (flags & NO_STORE.flagValue) == 0;
    }
}
