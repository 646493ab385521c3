// Stands in for a part of a library that is not served.
package unnamed;

/**
 * CAM16 viewing conditions. DEFAULT: D65 white, a mid-grey (L* 50) background under about 200 lux, an
 * average surround.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT = new ViewingConditions(
            new float[]{95.047f, 100f, 108.883f}, (float) (200 / Math.PI * ColorMath.yFromLstar(50f) / 100f), 50f);

    private final float n;
    private final float aw;
    private final float nbb;
    private final float c;
    private final float nc;
    private final float[] rgbD;
    private final float fl;
    private final float flRoot;
    private final float z;

    /**
     * Only these default conditions can be built: surround is fixed at average (f = 1, c = 0.69)
     * and the illuminant is never discounted, where the androidx class's make takes both as
     * arguments.
     */
    private ViewingConditions(float[] white, float adaptingLuminance, float backgroundLstar) {
        float f = 1f;
        c = 0.69f;
        nc = f;
        float[] coneWhite = new float[3];
        float[][] xyzToCone = {{0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f},
                {-0.002079f, 0.048952f, 0.953127f}};
        for (int i = 0; i < 3; i++) {
            coneWhite[i] = xyzToCone[i][0] * white[0] + xyzToCone[i][1] * white[1] + xyzToCone[i][2] * white[2];
        }
        float d = f * (1f - (float) Math.exp((-adaptingLuminance - 42f) / 92f) / 3.6f);
        d = Math.max(0f, Math.min(1f, d));
        float k = 1f / (5f * adaptingLuminance + 1f);
        float k4 = k * k * k * k;
        fl = k4 * adaptingLuminance + 0.1f * (1f - k4) * (1f - k4) * (float) Math.cbrt(5.0 * adaptingLuminance);
        flRoot = (float) Math.pow(fl, 0.25);
        n = ColorMath.yFromLstar(backgroundLstar) / white[1];
        z = 1.48f + (float) Math.sqrt(n);
        nbb = 0.725f / (float) Math.pow(n, 0.2);
        rgbD = new float[3];
        float[] adapted = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbD[i] = d * 100f / coneWhite[i] + 1f - d;
            float p = (float) Math.pow(fl * rgbD[i] * coneWhite[i] / 100f, 0.42);
            adapted[i] = 400f * p / (p + 27.13f);
        }
        aw = (2f * adapted[0] + adapted[1] + 0.05f * adapted[2]) * nbb;
    }

    public float getN() {
        return n;
    }

    public float getAw() {
        return aw;
    }

    public float getNbb() {
        return nbb;
    }

    public float getNcb() {
        return nbb;
    }

    public float getC() {
        return c;
    }

    public float getNc() {
        return nc;
    }

    public float[] getRgbD() {
        return rgbD;
    }

    public float getFl() {
        return fl;
    }

    public float getFlRoot() {
        return flRoot;
    }

    public float getZ() {
        return z;
    }
}
