// Stands in for a part of a library that is not served.
package unnamed;

public final class ColorConverter {
    public static int xyzToArgb(float x, float y, float z) {
        int red = ColorMath.delinearize(3.24137748f * x - 1.53766524f * y - 0.49885367f * z);
        int green = ColorMath.delinearize(-0.96914525f * x + 1.87588535f * y + 0.04156586f * z);
        int blue = ColorMath.delinearize(0.05562094f * x - 0.20395525f * y + 1.05717991f * z);
        return 0xFF000000 | red << 16 | green << 8 | blue;
    }
}
