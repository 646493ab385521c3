// Stands in for a part of a library that is not served.
package unnamed;

public class HW extends l {
    public HW(Sh context, boolean active) {
    }
}
