/*
 * Tints a view's background from three sources: an internal tint that DrawableManager derives from
 * the background resource, an explicit tint set through the support setters, and the tint list and
 * mode stored on the view through ViewCompat. loadFromAttributes seeds the internal tint and the
 * view-level values from layout attributes, and the two onSetBackground callbacks refresh the
 * internal tint when the background changes. The setters and both callbacks end in
 * applySupportBackgroundTint, which picks one source and applies it to the current background with
 * the view's drawable state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helper class used to support tinting background drawables.
 * See {@link BackgroundTintHelper#loadFromAttributes(AttributeSet, int)} for reference on the
 * attribute used.
 */
public class BackgroundTintHelper {
    private static final int INVALID_ID = -1;
    public final View view;
    /**
     * Shared instance from DrawableManager.get(), used to look up the default tint list for a
     * background resource id.
     */
    public final DrawableManager drawableManager;

    // Reused scratch tint info for applyTintFromView()
    public TintInfo tmpInfo;
    // Resource id of the background, or INVALID_ID when unknown
    public int backgroundResId = INVALID_ID;
    // Tint set explicitly through the setters
    public TintInfo backgroundTint;
    // Default tint derived from the background resource
    public TintInfo internalBackgroundTint;


    public BackgroundTintHelper(@NonNull View view) {
        this.view = view;
        drawableManager = DrawableManager.get();
    }

    /**
     * Builds a tint from the list and mode the view holds through ViewCompat and applies it;
     * returns false, leaving the drawable untouched, when the view holds neither.
     */
    public final boolean applyTintFromView(@NonNull Drawable drawable) {
        if (tmpInfo == null) {
            tmpInfo = new TintInfo();
        }
        final TintInfo info = tmpInfo;
        // Reset is needed because the scratch object is reused, so values from a previous call
        // would otherwise carry into this one.
        info.reset();

        final ColorStateList tintList = ViewCompat.getBackgroundTintList(view);
        if (tintList != null) {
            info.hasTintList = true;
            info.tintList = tintList;
        }

        final PorterDuff.Mode mode = ViewCompat.getBackgroundTintMode(view);
        if (mode != null) {
            info.hasTintMode = true;
            info.tintMode = mode;
        }

        if (info.hasTintList || info.hasTintMode) {
            DrawableManager.applyTint(drawable, info, view.getDrawableState());
            return true;
        }

        return false;
    }

    /**
     * Order of precedence: the view-level tint, but only while an internal tint exists, then the
     * explicit tint, then the internal tint; with no background drawable nothing happens.
     */
    public void applySupportBackgroundTint() {
        final Drawable background = view.getBackground();
        if (background != null) {
            if (hasInternalBackgroundTint() && applyTintFromView(background)) {
                return;
            }
            if (backgroundTint != null) {
                DrawableManager.applyTint(background, backgroundTint, view.getDrawableState());
            } else if (internalBackgroundTint != null) {
                DrawableManager.applyTint(background, internalBackgroundTint, view.getDrawableState());
            }
        }
    }

    @Nullable
    public ColorStateList getSupportBackgroundTintList() {
        // Returns null until an explicit tint has been set through one of the setters.
        return backgroundTint != null ? backgroundTint.tintList : null;
    }

    @Nullable
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundTint != null ? backgroundTint.tintMode : null;
    }

    public void loadFromAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArrayWrapper a = TypedArrayWrapper.obtain(view.getContext(), attrs, StyleableIds.ViewBackgroundHelper,
                defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), StyleableIds.ViewBackgroundHelper, attrs,
                a.getWrappedTypeArray(), defStyleAttr, 0);

        try {
            if (a.hasValue(StyleableIds.ViewBackgroundHelper_android_background)) {
                backgroundResId = a.getResourceId(StyleableIds.ViewBackgroundHelper_android_background, -1);
                final ColorStateList tintList = drawableManager.getTintList(view.getContext(), backgroundResId);
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (a.hasValue(StyleableIds.ViewBackgroundHelper_backgroundTint)) {
                ViewCompat.setBackgroundTintList(view,
                        a.getColorStateList(StyleableIds.ViewBackgroundHelper_backgroundTint));
            }
            if (a.hasValue(StyleableIds.ViewBackgroundHelper_backgroundTintMode)) {
                // -1 is passed when the attribute holds no int, and null is the default mode
                // handed to TintModeHelper.
                ViewCompat.setBackgroundTintMode(view, TintModeHelper.parseTintMode(
                        a.getInt(StyleableIds.ViewBackgroundHelper_backgroundTintMode, -1), null));
            }
        } finally {
            // Recycled in finally so the typed array is released even when reading an attribute
            // throws.
            a.recycle();
        }
    }

    public void onSetBackgroundDrawable(Drawable background) {
        // A drawable set directly has no resource id, so there is no default tint to derive and
        // the internal tint is cleared.
        backgroundResId = INVALID_ID;
        // Clear the default tint state
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();

    }

    public void onSetBackgroundResource(int resId) {
        // Update the default background tint
        backgroundResId = resId;
        setInternalBackgroundTint(drawableManager != null
                ? drawableManager.getTintList(view.getContext(), resId) : null);
        applySupportBackgroundTint();
    }

    public void setInternalBackgroundTint(@Nullable ColorStateList tint) {
        // The TintInfo object is reused when present and only its list is set; a null tint drops
        // the internal tint entirely.
        if (tint != null) {
            if (internalBackgroundTint == null) {
                internalBackgroundTint = new TintInfo();
            }
            internalBackgroundTint.tintList = tint;
            internalBackgroundTint.hasTintList = true;
        } else {
            internalBackgroundTint = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * Sets the tint list explicitly and reapplies the background tint.
     */
    public void setSupportBackgroundTintList(@Nullable ColorStateList tint) {
        if (backgroundTint == null) {
            backgroundTint = new TintInfo();
        }
        backgroundTint.tintList = tint;
        // hasTintList is set even for a null list, so once any setter runs backgroundTint stays
        // non-null and outranks the internal tint in applySupportBackgroundTint.
        backgroundTint.hasTintList = true;

        applySupportBackgroundTint();
    }

    /**
     * Sets the tint mode explicitly and reapplies the background tint.
     */
    public void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
        if (backgroundTint == null) {
            backgroundTint = new TintInfo();
        }
        backgroundTint.tintMode = tintMode;
        backgroundTint.hasTintMode = true;

        applySupportBackgroundTint();
    }

    public final boolean hasInternalBackgroundTint() {
        return internalBackgroundTint != null;
    }
}
