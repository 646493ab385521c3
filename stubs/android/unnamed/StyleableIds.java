// Stands in for a part of a library that is not served.
package unnamed;

public final class StyleableIds {
    public static final int[] ViewBackgroundHelper = {
            android.R.attr.background, android.R.attr.backgroundTint, android.R.attr.backgroundTintMode};
    public static final int ViewBackgroundHelper_android_background = 0;
    public static final int ViewBackgroundHelper_backgroundTint = 1;
    public static final int ViewBackgroundHelper_backgroundTintMode = 2;
}
