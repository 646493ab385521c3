// Stands in for a part of a library that is not served.
package unnamed;

public final class Th {
    public static Sh e(Zh scope, Sh context) {
        return context;
    }

    public static Sh d(Sh context, Sh added) {
        return added;
    }
}
