/*
 * Index constants for the two int arrays below: each SignInButton_ or LoadingImageView_ constant
 * is the position, 0 to 2, of that attribute's entry in the array with the same prefix.
 */
package unnamed;

public abstract class AttributeIds {
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;

    public static final int[] SignInButton = {2130968723, 2130968871, 2130969794};
    public static final int[] LoadingImageView = {2130968791, 2130969370, 2130969371};
}
