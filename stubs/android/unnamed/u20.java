// Stands in for a part of a library that is not served.
package unnamed;

public final class u20 {
    public static Object b(Object receiver, Hh completion, xs block) {
        return block.invoke(receiver, completion);
    }
}
