// Stands in for a part of a library that is not served.
package unnamed;

public final class AppearanceStyleable {
    public static final int[] TextAppearance = {android.R.attr.textSize};
    public static final int TextAppearance_android_textSize = 0;
}
