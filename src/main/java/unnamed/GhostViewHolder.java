package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Overlay container for GhostViews on host, stored in host's tag so getHolder finds it. Children
 * stay sorted so a ghost whose tracked view is drawn higher sits at a later index.
 */
public class GhostViewHolder extends FrameLayout {
   public boolean attached;
   public ViewGroup host;
   public GhostViewHolder(ViewGroup host) {
      super(host.getContext());
      // Ghosts may draw outside this holder's bounds.
      setClipChildren(false);
      this.host = host;
      host.setTag(TransitionIds.ghost_view_holder, this);
      ViewGroupUtils.getOverlay(this.host).add(this);
      attached = true;
   }

   public void addGhost(GhostView ghostView) {
      // Find correct place in drawing order
      ArrayList<View> ghostParents = new ArrayList<>();
      collectAncestors(ghostView.trackedView, ghostParents);
      // The index comes from a binary search over the sorted children; an out-of-range result
      // appends.
      final int index = findInsertIndex(ghostParents);
      if (index >= 0 && index < getChildCount()) {
         addView(ghostView, index);
      } else {
         addView(ghostView);
      }
   }

   public static GhostViewHolder getHolder(ViewGroup host) {
      return (GhostViewHolder) host.getTag(TransitionIds.ghost_view_holder);
   }

   /**
    * Adds the ancestors of a View to a List. This goes from older to younger parents. The view
    * itself is added as the last element.
    */
   public static void collectAncestors(View view, ArrayList<View> ancestors) {
      ViewParent parent = view.getParent();
      if (parent instanceof ViewGroup) {
         collectAncestors((View) parent, ancestors);
      }
      ancestors.add(view);
   }

   /**
    * Returns true if a View is drawn above another View.
    */
   public static boolean isDrawnAbove(View anchorView, View testView) {
      // Both views must share a parent. Higher Z decides first; with equal Z the drawing order
      // decides, and if neither view is found the answer is true.
      ViewGroup commonParent = (ViewGroup) anchorView.getParent();
      final int childCount = commonParent.getChildCount();
      float aZ = anchorView.getZ();
      float tZ = testView.getZ();
      if (aZ != tZ) {
         return anchorView.getZ() > testView.getZ();
      }
      for (int i = 0; i < childCount; i++) {
         View child = commonParent.getChildAt(ViewGroupUtils.getChildDrawingOrder(commonParent, i));
         // If the anchorView comes first in iterating the children from bottom to top,
         // it's drawn below the other.
         if (child == anchorView) {
            // We've iterated to the anchorView
            return false;
         }
         if (child == testView) {
            // We've iterated to the testView
            return true;
         }
      }
      return true;
   }

   /**
    * Returns true if the first list of views is drawn above the second one.
    */
   public static boolean compareAncestorPaths(ArrayList<View> orderedViews, ArrayList<View> testedViews) {
      // Both paths start at the root. Different roots or an empty path count as drawn above.
      if (orderedViews.isEmpty()
              || testedViews.isEmpty()
              || orderedViews.get(0) != testedViews.get(0)) {
         // Invalid arguments
         return true;
      }
      // When one path is a prefix of the other, the deeper view is above: [A,B,C] against [A,B]
      // gives true, [A,B] against [A,B,C] gives false. Equal paths give true.
      final int minSize = Math.min(orderedViews.size(), testedViews.size());
      for (int i = 1; i < minSize; i++) {
         View child1 = orderedViews.get(i);
         View child2 = testedViews.get(i);
         // If both children share the same parent, compare the order of the children
         if (child1 != child2) {
            return isDrawnAbove(child1, child2);
         }
      }
      // We reached the end of at least one list.
      if (testedViews.size() == minSize) {
         // The tested list is not longer than the ordered one.
         return true;
      }
      return false;
   }

   /**
    * Returns the first index whose ghost is drawn above the new one, so ties go after existing
    * ghosts. With three children all below, it returns 3.
    */
   public final int findInsertIndex(ArrayList<View> ghostViewParents) {
      ArrayList<View> parents = new ArrayList<>();
      int low = 0;
      int high = getChildCount() - 1;

      while (low <= high) {
         final int mid = (low + high) / 2;

         GhostView ghost = (GhostView) getChildAt(mid);
         collectAncestors(ghost.trackedView, parents);
         if (compareAncestorPaths(ghostViewParents, parents)) {
            low = mid + 1;
         } else {
            high = mid - 1;
         }
         // parents is reused across iterations, so it is cleared after each comparison.
         parents.clear();
      }

      return low;
   }

   public void refresh() {
      if (!attached) {
         throw new IllegalStateException("This GhostViewHolder is detached!");
      }
      // Remove and re-add this holder on the host's overlay
      ViewGroupUtils.getOverlay(host).remove(this);
      ViewGroupUtils.getOverlay(host).add(this);
   }

   @Override
   public void onViewAdded(View child) {
      if (!attached) {
         throw new IllegalStateException("This GhostViewHolder is detached!");
      }
      super.onViewAdded(child);
   }

   @Override
   public void onViewRemoved(View child) {
      super.onViewRemoved(child);
      // The removed child may still be counted here, so the last child leaving shows up as either
      // one child equal to it or none. The holder then unregisters from host, and later adds
      // throw.
      if (getChildCount() == 1 && getChildAt(0) == child
              || getChildCount() == 0) {
         host.setTag(TransitionIds.ghost_view_holder, null);
         ViewGroupUtils.getOverlay(host).remove(this);
         attached = false;
      }
   }
}
