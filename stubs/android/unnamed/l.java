// Stands in for a part of a library that is not served.
package unnamed;

public abstract class l implements Ow {
    public final void H0(di start, Object receiver, xs block) {
    }
}
