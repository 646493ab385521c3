// Stands in for a part of a library that is not served.
package unnamed;

public final class w20 {
    public static final w20 a = new w20();
}
