package unnamed;

/**
 * A function taking two objects and returning a result.
 */
public interface Combiner {
    /**
     * Arguments and result are untyped Object; callers must cast.
     */
    Object combine(Object first, Object second);
}
