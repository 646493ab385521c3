/*
 * Abstract contract exposing an enabled flag plus default, start and end layout values.
 */
package unnamed;

public abstract class LayoutSpec {
    public abstract boolean isEnabled();
    public abstract LayoutValue getDefault();
    public abstract LayoutValue getStart();
    public abstract LayoutValue getEnd();
}
