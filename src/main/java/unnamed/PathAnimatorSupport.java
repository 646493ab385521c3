/*
 * Animator wrapper around an AnimatorDelegate that reports itself as both supported and enabled
 * without any condition.
 */
package unnamed;

public class PathAnimatorSupport extends WrappedAnimatorSupport
{
    public PathAnimatorSupport( AnimatorDelegate animator ) {
        super( animator );
    }


    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
