// Stands in for a part of a library that is not served.
package unnamed;

public final class FlagValues {
    public static long getIntFlag() {
        return 0L;
    }

    public static long getAltIntFlag() {
        return 0L;
    }
}
