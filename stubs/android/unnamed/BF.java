// Stands in for a part of a library that is not served.
package unnamed;

public final class BF {
    public static BF Z0(Object object) {
        return new BF();
    }
}
