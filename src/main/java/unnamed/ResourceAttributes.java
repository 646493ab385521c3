/*
 * Static helpers that read styled-attribute values for views. Drawables and colour lists are
 * looked up by resource id through ResourceCompat first, and the TypedArray's own value is used
 * when that yields nothing. Text sizes and dimensions are converted to pixels, and theme attribute
 * references are resolved through the current theme. The font-scale checks compare the
 * configuration's fontScale with fixed thresholds.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public abstract class ResourceAttributes {

    public static boolean isLargeFontScale(Context context) {
        // Inclusive, so a scale of exactly 1.3 counts as large. Any scale of 2.0 or more passes
        // both this check and the extra-large one.
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0F;
    }

    public static TextAppearanceHolder getTextAppearance(Context context, TypedArray a, int id) {
        // Returns null when the attribute is absent or holds no resource id.
        if (a.hasValue(id)) {
            int resourceId = a.getResourceId(id, 0);
            if (resourceId != 0) {
                return new TextAppearanceHolder(context, resourceId);
            }
        }
        return null;
    }

    public static int getTextSizeInPixels(Context context, int textAppearanceRes, int defaultValue) {


        // A zero resource id means there is no text appearance, so the default is returned without
        // reading any style.
        if (textAppearanceRes == 0) {
            return defaultValue;
        }

        final TypedArray ta = context.obtainStyledAttributes(textAppearanceRes, AppearanceStyleable.TextAppearance);
        final TypedValue value = new TypedValue();

        boolean hasSize = ta.getValue(AppearanceStyleable.TextAppearance_android_textSize, value);
        // The TypedArray is recycled once the value has been copied into the TypedValue, so value
        // stays usable afterwards.
        ta.recycle();

        if (!hasSize) {
            return defaultValue;
        }

        // Sp sizes are multiplied by density only, so font scale is not applied. For example, 14sp
        // at density 2 gives 28 px. Any other unit goes through complexToDimensionPixelSize, so
        // 14dp at density 2 also gives 28.
        if (getComplexUnit(value) == TypedValue.COMPLEX_UNIT_SP) {
            return Math.round(TypedValue.complexToFloat(value.data) * context.getResources().getDisplayMetrics().density);
        } else {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
    }

    public static int getComplexUnit(TypedValue value) {
        return value.getComplexUnit();
    }

    public static Drawable getDrawable(Context context, TypedArray appearance, int textColorHintAttr) {
        if (appearance.hasValue(textColorHintAttr)) {
            int resourceId = appearance.getResourceId(textColorHintAttr, 0);
            if (resourceId != 0) {
                // A null result from ResourceCompat falls through to the TypedArray's own
                // drawable, as does an attribute without a resource id.
                Drawable drawable = ResourceCompat.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return appearance.getDrawable(textColorHintAttr);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray appearance, int textColorHintAttr) {
        if (appearance.hasValue(textColorHintAttr)) {
            int resourceId = appearance.getResourceId(textColorHintAttr, 0);
            if (resourceId != 0) {
                // The lookup by resource id is tried first, and the TypedArray's own colour list
                // is returned if it yields nothing.
                ColorStateList value = ResourceCompat.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return appearance.getColorStateList(textColorHintAttr);
    }

    /**
     * Works the same way as getColorStateList, but reads through a TypedArrayWrapper.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArrayWrapper appearance, int textColorHintAttr) {
        if (appearance.hasValue(textColorHintAttr)) {
            int resourceId = appearance.getResourceId(textColorHintAttr, 0);
            if (resourceId != 0) {
                ColorStateList value = ResourceCompat.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return appearance.getColorStateList(textColorHintAttr);
    }

    /**
     * Returns the TypedArray index for the given {@code index} if it holds a valid value.
     * Else, returns {@code fallbackIndex}.
     */
    public static int getIndexOrDefault(TypedArray a, int index, int fallbackIndex) {
        if (a.hasValue(index)) {
            return index;
        }
        return fallbackIndex;
    }

    public static int getDimensionPixelSize(Context context, TypedArray a, int index, int defaultValue) {

        final TypedValue value = new TypedValue();
        boolean isObtained = a.getValue(index, value);
        // A TYPE_ATTRIBUTE value is a theme attribute reference whose data is the attribute id. It
        // is resolved against the context's theme, and defaultValue is returned when the theme
        // does not define it.
        if (isObtained && value.type == TypedValue.TYPE_ATTRIBUTE) {
            final int attrId = value.data;
            TypedArray resolvedAttribute = context.getTheme().obtainStyledAttributes(new int[]{attrId});
            int dimen = resolvedAttribute.getDimensionPixelSize(0, defaultValue);
            resolvedAttribute.recycle();
            return dimen;
        }

        // Plain dimension values, or a missing value, are read directly, with defaultValue used
        // when the index holds nothing.
        return a.getDimensionPixelSize(index, defaultValue);
    }

}
