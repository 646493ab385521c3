// Stands in for a part of a library that is not served.
package unnamed;

public abstract class p {
    public abstract Object b(cr scope, Hh continuation);
}
