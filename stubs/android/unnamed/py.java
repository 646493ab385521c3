// Stands in for a part of a library that is not served.
package unnamed;

public class py extends l {
    public py(Sh context, xs block) {
    }
}
