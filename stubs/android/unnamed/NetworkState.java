// Stands in for a part of a library that is not served.
package unnamed;

public final class NetworkState {
    public static void setSslDenied(long time) {
    }

    public static long getRefreshTimestamp() {
        return System.currentTimeMillis();
    }
}
