// Stands in for a part of a library that is not served.
package unnamed;

public final class TransitionIds {
    public static final int ghost_view_holder = androidx.transition.R.id.ghost_view_holder;
}
