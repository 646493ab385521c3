// Stands in for a part of a library that is not served.
package unnamed;

public final class o00 {
    public static Object c(Sh context, Object countOrElement) {
        return null;
    }

    public static void a(Sh context, Object oldState) {
    }
}
