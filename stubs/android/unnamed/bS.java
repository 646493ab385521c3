// Stands in for a part of a library that is not served.
package unnamed;

public final class bS {
    public static Runnable s(Runnable run) {
        return run;
    }

    public static void q(Throwable error) {
    }
}
