// Stands in for a part of a library that is not served.
package unnamed;

public enum di {
    DEFAULT;

    public final boolean f() {
        return false;
    }
}
