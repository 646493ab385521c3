// Stands in for a part of a library that is not served.
package unnamed;

public final class bT {
    public static bT f(gf call) {
        return new bT();
    }
}
