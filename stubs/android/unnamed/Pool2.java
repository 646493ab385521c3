// Stands in for a part of a library that is not served.
package unnamed;

public interface Pool2 {
    boolean release(Object element);

    Object acquire();

    void releaseAll(Object[] elements, int count);
}
