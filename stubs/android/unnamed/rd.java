// Stands in for a part of a library that is not served.
package unnamed;

public final class rd {
    public static void d(xs block, Object receiver, Hh completion, Object onCancellation, int mask, Object marker) {
    }
}
