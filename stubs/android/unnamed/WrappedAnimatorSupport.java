// Stands in for a part of a library that is not served.
package unnamed;

public abstract class WrappedAnimatorSupport {
    public WrappedAnimatorSupport(AnimatorDelegate animator) {
    }

    public abstract boolean isSupported();

    public abstract boolean isEnabled();
}
