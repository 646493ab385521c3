// Stands in for a part of a library that is not served.
package unnamed;

public class t20 extends vT {
    public t20(Sh context, Hh continuation) {
        super(context, continuation);
    }
}
