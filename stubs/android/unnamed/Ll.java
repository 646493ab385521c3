// Stands in for a part of a library that is not served.
package unnamed;

public class Ll extends vT {
    public Ll(Sh context, Hh continuation) {
        super(context, continuation);
    }

    public final Object J0() {
        return jw.c();
    }
}
