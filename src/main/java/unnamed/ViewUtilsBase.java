/*
 * Base for view helpers whose geometry, transition-alpha and matrix operations are left to
 * subclasses, with one shared method, setVisibilityFlag, that writes visibility straight into
 * View's private mViewFlags field by reflection.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public abstract class ViewUtilsBase {

    /**
     * Static, so the looked-up field is shared by all instances; stays null when the lookup fails.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsFetched;


    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);

    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract float getTransitionAlpha(View view);

    public abstract void saveNonTransitionAlpha(View view);

    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(View view, Matrix matrix);

    public abstract void setAnimationMatrix(View view, Matrix matrix);

    public abstract void resetTransform(View view);

    /**
     * Writes the visibility bits of the view's private flags directly through reflection.
     */
    public void setVisibilityFlag(View view, int visibility) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            // Set even after a failed lookup so the field is not searched for again.
            viewFlagsFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                // Keeps every bit outside 0xC and ORs in visibility, e.g. flags 0x1008 with 4 give
                // 0x1004; an IllegalAccessException leaves the view unchanged.
                int viewFlags = viewFlagsField.getInt(view);
                // 0xC masks the visibility bits
                viewFlagsField.setInt(view, (viewFlags & ~0xC) | visibility);
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
