// Stands in for a part of a library that is not served.
package unnamed;

public final class ColorMath {
    /** Linear sRGB (0 to 100) straight to CAM16 cone responses: the CAM16 matrix times sRGB to XYZ (D65). */
    public static final float[][] rgbToCone = {
            {0.30269915f, 0.60238031f, 0.07047346f},
            {0.15374914f, 0.77736003f, 0.08535982f},
            {0.0279657f, 0.14784523f, 0.90895832f}};
    /** CAM16 cone responses back to XYZ: the inverse of the CAM16 matrix. */
    public static final float[][] coneToXyz = {
            {1.86206786f, -1.01125463f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.04996444f}};

    /** The red, green and blue components as linear values from 0 to 100. */
    public static float[] linearizeArgb(int argb) {
        return new float[]{linearize(argb >> 16 & 255), linearize(argb >> 8 & 255), linearize(argb & 255)};
    }

    public static float lstarFromArgb(int argb) {
        float[] rgb = linearizeArgb(argb);
        float y = 0.2126f * rgb[0] + 0.7152f * rgb[1] + 0.0722f * rgb[2];
        float t = y / 100f;
        float f = t > 216f / 24389f ? (float) Math.cbrt(t) : (24389f / 27f * t + 16f) / 116f;
        return 116f * f - 16f;
    }

    /** The grey of the given L*. */
    public static int argbFromLstar(float lstar) {
        int grey = delinearize(yFromLstar(lstar));
        return 0xFF000000 | grey << 16 | grey << 8 | grey;
    }

    public static float yFromLstar(float lstar) {
        float f = (lstar + 16f) / 116f;
        float t = f * f * f > 216f / 24389f ? f * f * f : (116f * f - 16f) * 27f / 24389f;
        return 100f * t;
    }

    static float linearize(int component) {
        float c = component / 255f;
        return 100f * (c <= 0.04045f ? c / 12.92f : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f));
    }

    static int delinearize(float linear) {
        float c = linear / 100f;
        float v = c <= 0.0031308f ? c * 12.92f : 1.055f * (float) Math.pow(c, 1 / 2.4f) - 0.055f;
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }
}
