package unnamed;

/**
 * Represents an operation that accepts two input arguments and returns no
 * result.
 */
public interface PairConsumer<T1, T2> {

    /**
     * Performs this operation on the given arguments.
     *
     * @param x first input argument
     * @param y second input argument
     */
    void accept(T1 x, T2 y);
}
