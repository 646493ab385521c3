// Stands in for a part of a library that is not served.
package unnamed;

public final class jw {
    private static final Object SUSPENDED = new Object();

    public static Object c() {
        return SUSPENDED;
    }
}
