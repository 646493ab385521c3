/*
 * Converts colors between packed ARGB and the CAM16 appearance model, keeping each color's
 * appearance attributes together with its CAM16-UCS coordinates. fromArgbWithViewing runs the
 * forward model from linearized RGB through cone responses, adaptation and compression.
 * fromJchWithViewing derives the remaining attributes from J, chroma and hue alone, and toArgb
 * inverts the model back to XYZ and ARGB. argbFromJchWithViewing and solveForLightness search
 * lightness and chroma for a displayable color near a requested hue and L*, accepting candidates
 * by their UCS distance. The variants without a ViewingConditions argument use
 * ViewingConditions.DEFAULT.
 */
package unnamed;

// Color in the CAM16 color appearance model
public class CamColor {
    /**
     * Hue in CAM16
     */
    public final float hue;
    /**
     * Chroma in CAM16
     */
    public final float chroma;
    /**
     * Lightness in CAM16
     */
    public final float lightness;
    /**
     * Brightness in CAM16
     */
    public final float brightness;
    /**
     * Colorfulness in CAM16
     */
    public final float colorfulness;
    /**
     * Saturation in CAM16
     */
    public final float saturation;
    /**
     * Lightness coordinate in CAM16-UCS
     */
    public final float jStar;
    /**
     * a* coordinate in CAM16-UCS
     */
    public final float aStar;
    /**
     * b* coordinate in CAM16-UCS
     */
    public final float bStar;

    public CamColor(float hue, float chroma, float lightness, float brightness, float colorfulness, float saturation, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    // Binary search over lightness for a color with the given hue, chroma and L*
    public static CamColor solveForLightness(float hue, float chroma, float lstar) {
        // Stays null when no candidate meets both the L* and distance tolerances, so callers must
        // handle a null result; argbFromJchWithViewing treats null as failure.
        CamColor camColor = null;
        // Both sentinels only feed the early exit below. A candidate is accepted whenever it
        // passes the tolerances, so a later match replaces an earlier one even if it is farther
        // off.
        float bestDistance = 1000.0f;
        float low = 0.0f;
        float bestLstarDiff = 1000.0f;
        float high = 100.0f;
        // The J interval [0, 100] halves each pass, so the loop runs at most 14 times: after 13
        // halvings the width is about 0.0122, still above 0.01, and after 14 it is about 0.0061.
        while (Math.abs(low - high) > 0.01f) {
            float half = (high - low) / 2.0f;
            // J is tried at the midpoint and rendered to ARGB, so L* is measured on the color that
            // can actually be displayed rather than on the ideal one. This search always uses the
            // default viewing conditions.
            CamColor fromJchWithViewing = fromJchWithViewing(low + half, chroma, hue, ViewingConditions.DEFAULT);
            int argb = fromJchWithViewing.toArgbDefault();
            float lstarFromArgb = ColorMath.lstarFromArgb(argb);
            float abs = Math.abs(lstar - lstarFromArgb);
            if (abs < 0.2f) {
                CamColor fromArgb = fromArgb(argb);
                // The rendered color is compared with the ideal color at its own J and chroma but
                // the requested hue, so the test catches hue drift from rendering. A limit of 1.0
                // corresponds to a raw J*a*b* distance of about 0.58.
                float distance = (float) fromArgb.distance(fromJch(fromArgb.getLightness(), fromArgb.getChroma(), hue));
                if (distance <= 1.0f) {
                    bestLstarDiff = abs;
                    camColor = fromArgb;
                    bestDistance = distance;
                }
            }
            // The exit needs an exact zero on both values, so otherwise the loop runs until the
            // interval closes.
            if (bestLstarDiff == 0.0f && bestDistance == 0.0f) {
                break;
            }
            // Treats rendered L* as rising with J: a result darker than the target moves the lower
            // bound up, otherwise the upper bound comes down to the midpoint.
            if (lstarFromArgb < lstar) {
                low += half;
            } else {
                high = low + half;
            }
        }
        return camColor;
    }

    public static CamColor fromArgb(int argb) {
        return fromArgbWithViewing(argb, ViewingConditions.DEFAULT);
    }

    public static CamColor fromArgbWithViewing(int argb, ViewingConditions viewingConditions) {
        // The three linear channels are multiplied by the rows of rgbToCone to give cone
        // responses.
        float[] linearizeArgb = ColorMath.linearizeArgb(argb);
        float[][] matrix = ColorMath.rgbToCone;
        float red = linearizeArgb[0];
        float green = linearizeArgb[1];
        float blue = linearizeArgb[2];
        float[] row0 = matrix[0];
        float coneR = row0[0] * red + row0[1] * green + row0[2] * blue;
        float[] row1 = matrix[1];
        float coneG = row1[0] * red + row1[1] * green + row1[2] * blue;
        float[] row2 = matrix[2];
        float coneB = red * row2[0] + green * row2[1] + blue * row2[2];
        // Each cone response is scaled by its per-channel rgbD factor for chromatic adaptation.
        float adaptedR = viewingConditions.getRgbD()[0] * coneR;
        float adaptedG = viewingConditions.getRgbD()[1] * coneG;
        float adaptedB = viewingConditions.getRgbD()[2] * coneB;
        // Compression works on the magnitude, and the sign is restored below. The form 400 * p /
        // (p + 27.13) keeps each response under 400 in size; for example, p = 27.13 gives 200.
        float powR = (float) Math.pow(viewingConditions.getFl() * Math.abs(adaptedR) / 100.0, 0.42);
        float powG = (float) Math.pow(viewingConditions.getFl() * Math.abs(adaptedG) / 100.0, 0.42);
        float powB = (float) Math.pow(viewingConditions.getFl() * Math.abs(adaptedB) / 100.0, 0.42);
        float signum = Math.signum(adaptedR) * 400.0f * powR / (powR + 27.13f);
        float signum2 = Math.signum(adaptedG) * 400.0f * powG / (powG + 27.13f);
        float signum3 = Math.signum(adaptedB) * 400.0f * powB / (powB + 27.13f);
        double blueResponse = signum3;
        // Opponent axes and helper sums: a = (11R - 12G + B) / 11, b = (R + G - 2B) / 9, u = (20R
        // + 20G + 21B) / 20, and the achromatic response is 2R + G + 0.05B.
        float redGreen = (float) (signum * 11.0 + signum2 * -12.0 + blueResponse) / 11.0f;
        float yellowBlue = (float) (signum + signum2 - blueResponse * 2.0) / 9.0f;
        float scaledGreen = signum2 * 20.0f;
        float u = (signum * 20.0f + scaledGreen + 21.0f * signum3) / 20.0f;
        float achromatic = (signum * 40.0f + scaledGreen + signum3) / 20.0f;
        // atan2 of the b and a axes gives the hue in degrees, wrapped into [0, 360).
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0f / 3.1415927f;
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = 3.1415927f * hue / 180.0f;
        // J = 100 * (A * Nbb / Aw)^(c * z), so an achromatic response equal to Aw / Nbb gives J =
        // 100.
        float j = (float) Math.pow(achromatic * viewingConditions.getNbb() / viewingConditions.getAw(), viewingConditions.getC() * viewingConditions.getZ()) * 100.0f;
        float q = 4.0f / viewingConditions.getC() * (float) Math.sqrt(j / 100.0f) * (viewingConditions.getAw() + 4.0f);
        float brightness = viewingConditions.getFlRoot() * q;
        // t combines the eccentricity 0.25 * (cos(h + 2) + 3.8) with the opponent magnitude
        // sqrt(a² + b²), normalised by u + 0.305.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0f + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25f * 3846.1538f * viewingConditions.getNc() * viewingConditions.getNcb() * (float) Math.sqrt(redGreen * redGreen + yellowBlue * yellowBlue) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales alpha by sqrt(J / 100): at J = 100 chroma equals alpha, and at J = 25 it
        // is half of it.
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float colorfulness = chroma * viewingConditions.getFlRoot();
        float saturation = (float) Math.sqrt(alpha * viewingConditions.getC() / (viewingConditions.getAw() + 4.0f)) * 50.0f;
        // UCS colorfulness is ln(1 + 0.0228 * M) / 0.0228, since 43.85965 is 1 / 0.0228; a* and b*
        // place it along the hue angle.
        float log = (float) Math.log(0.0228f * colorfulness + 1.0f) * 43.85965f;
        double hueAngle = hueRadians;
        float aStar = log * (float) Math.cos(hueAngle);
        float bStar = log * (float) Math.sin(hueAngle);
        // J* = 1.7J / (1 + 0.007J) maps J = 100 to 100 and J = 50 to about 62.96.
        return new CamColor(hue, chroma, j, brightness, colorfulness, saturation, 1.7f * j / (0.007f * j + 1.0f), aStar, bStar);
    }

    public static CamColor fromJch(float j, float chroma, float hue) {
        return fromJchWithViewing(j, chroma, hue, ViewingConditions.DEFAULT);
    }

    public static CamColor fromJchWithViewing(float j, float chroma, float hue, ViewingConditions viewingConditions) {
        // Fills every attribute from J, chroma and hue with the same formulas as the forward model
        // but without rendering to RGB, so the result may describe a color outside the displayable
        // range.
        float factor = 4.0f / viewingConditions.getC();
        double d = j / 100.0;
        float sqrt = factor * ((float) Math.sqrt(d)) * (viewingConditions.getAw() + 4.0f) * viewingConditions.getFlRoot();
        float colorfulness = chroma * viewingConditions.getFlRoot();
        // Saturation recovers alpha as chroma / sqrt(J / 100). With J = 0 the division gives
        // infinity, or NaN when chroma is also 0.
        float sqrt2 = (float) Math.sqrt(chroma / ((float) Math.sqrt(d)) * viewingConditions.getC() / (viewingConditions.getAw() + 4.0f)) * 50.0f;
        float log = (float) Math.log((colorfulness * 0.0228) + 1.0) * 43.85965f;
        double hueRadians = (3.1415927f * hue) / 180.0f;
        return new CamColor(hue, chroma, j, sqrt, colorfulness, sqrt2, (1.7f * j) / ((0.007f * j) + 1.0f), log * ((float) Math.cos(hueRadians)), log * ((float) Math.sin(hueRadians)));
    }

    public static int argbFromJch(float hue, float chroma, float lstar) {
        return argbFromJchWithViewing(hue, chroma, lstar, ViewingConditions.DEFAULT);
    }

    public static int argbFromJchWithViewing(float hue, float chroma, float lstar, ViewingConditions viewingConditions) {
        // Low chroma, or an L* that rounds to 0 or 100 (for example 99.6), skips the search and
        // returns argbFromLstar(lstar) directly.
        if (chroma < 1.0d || Math.round(lstar) <= 0.0d || Math.round(lstar) >= 100.0d) {
            return ColorMath.argbFromLstar(lstar);
        }
        // Hue is clamped into [0, 360], not wrapped, so -10 becomes 0.
        float min = hue < 0.0f ? 0.0f : Math.min(360.0f, hue);
        CamColor camColor = null;
        boolean isFirstLoop = true;
        float low = 0.0f;
        // The first pass tries the full requested chroma; after that, chroma itself serves as the
        // search's upper bound.
        float mid = chroma;
        // Binary search over chroma for the highest one that still matches the lightness
        while (Math.abs(low - chroma) >= 0.4f) {
            CamColor solveForLightness = solveForLightness(min, mid, lstar);
            // If the requested chroma is reachable it is returned at once; otherwise bisection
            // starts at the midpoint between 0 and the requested chroma.
            if (isFirstLoop) {
                if (solveForLightness != null) {
                    return solveForLightness.toArgb(viewingConditions);
                }
                mid = (chroma - low) / 2.0f + low;
                isFirstLoop = false;
                continue;
            }
            // A miss lowers the upper bound, and a hit raises the lower bound and keeps the color.
            // For a requested 60, a miss at 60, a hit at 30 and a miss at 45 leave the range [30,
            // 45] with 37.5 tried next.
            if (solveForLightness == null) {
                chroma = mid;
            } else {
                low = mid;
                camColor = solveForLightness;
            }
            mid = (chroma - low) / 2.0f + low;
        }
        // Only this final conversion uses the viewingConditions argument. If no chroma matched, a
        // color from L* alone is returned.
        return camColor == null ? ColorMath.argbFromLstar(lstar) : camColor.toArgb(viewingConditions);
    }

    /**
     * Euclidean distance in J*, a*, b*, reshaped as 1.41 * d^0.63, so a raw distance of 1 scores
     * 1.41 and 0 scores 0.
     */
    public float distance(CamColor camColor) {
        float jStar = getJStar() - camColor.getJStar();
        float aStar = getAStar() - camColor.getAStar();
        float bStar = getBStar() - camColor.getBStar();
        return (float) (Math.pow(Math.sqrt((jStar * jStar) + (aStar * aStar) + (bStar * bStar)), 0.63d) * 1.41d);
    }

    public float getAStar() {
        return this.aStar;
    }

    public float getBStar() {
        return this.bStar;
    }

    public float getChroma() {
        return this.chroma;
    }

    public float getHue() {
        return this.hue;
    }

    public float getLightness() {
        return this.lightness;
    }

    public float getJStar() {
        return this.jStar;
    }

    public int toArgb(ViewingConditions viewingConditions) {
        // Inverts the chroma step: alpha = chroma / sqrt(J / 100), then t = (alpha / (1.64 -
        // 0.29^n)^0.73)^(1/0.9). Zero chroma or lightness gives t = 0 instead of dividing by zero.
        float alpha = (float) Math.pow((getChroma() != 0.0 && getLightness() != 0.0 ? getChroma() / (float) Math.sqrt(getLightness() / 100.0) : 0.0f)
                / Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73), 1.1111111111111112);
        double hue = getHue() * 3.1415927f / 180.0f;
        float cos = (float) (Math.cos(2.0 + hue) + 3.8) * 0.25f;
        // A = Aw * (J / 100)^(1 / (c * z)) inverts the J formula of fromArgbWithViewing.
        float achromatic = viewingConditions.getAw() * (float) Math.pow(getLightness() / 100.0, 1.0 / viewingConditions.getC() / viewingConditions.getZ());
        float p1 = cos * 3846.1538f * viewingConditions.getNc() * viewingConditions.getNcb();
        float p2 = achromatic / viewingConditions.getNbb();
        float sin = (float) Math.sin(hue);
        float cos2 = (float) Math.cos(hue);
        // gamma is the opponent magnitude that reproduces t along the hue direction; a and b are
        // its cosine and sine components.
        float gamma = (0.305f + p2) * 23.0f * alpha / (p1 * 23.0f + 11.0f * alpha * cos2 + alpha * 108.0f * sin);
        float a = cos2 * gamma;
        float b = gamma * sin;
        float scaledP2 = p2 * 460.0f;
        // These three lines invert the opponent combination back to the compressed per-channel
        // responses, sharing the divisor 1403.
        float redA = (451.0f * a + scaledP2 + 288.0f * b) / 1403.0f;
        float greenA = (scaledP2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float blueA = (scaledP2 - a * 220.0f - b * 6300.0f) / 1403.0f;
        // Inverts compression: |x| * 27.13 / (400 - |x|) is clamped at 0 and raised to 1/0.42,
        // then scaled by 100 / FL with the sign restored.
        float redBase = (float) Math.max(0.0, Math.abs(redA) * 27.13 / (400.0 - Math.abs(redA)));
        float signum = Math.signum(redA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(redBase, 2.380952380952381);
        float greenBase = (float) Math.max(0.0, Math.abs(greenA) * 27.13 / (400.0 - Math.abs(greenA)));
        float signum2 = Math.signum(greenA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(greenBase, 2.380952380952381);
        float blueBase = (float) Math.max(0.0, Math.abs(blueA) * 27.13 / (400.0 - Math.abs(blueA)));
        float signum3 = Math.signum(blueA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(blueBase, 2.380952380952381);
        // Dividing by rgbD undoes the adaptation before coneToXyz gives the X, Y and Z passed to
        // xyzToArgb.
        float red = signum / viewingConditions.getRgbD()[0];
        float green = signum2 / viewingConditions.getRgbD()[1];
        float blue = signum3 / viewingConditions.getRgbD()[2];
        float[][] matrix = ColorMath.coneToXyz;
        float[] row0 = matrix[0];
        float x = row0[0] * red + row0[1] * green + row0[2] * blue;
        float[] row1 = matrix[1];
        float y = row1[0] * red + row1[1] * green + row1[2] * blue;
        float[] row2 = matrix[2];
        return ColorConverter.xyzToArgb(x, y, red * row2[0] + green * row2[1] + blue * row2[2]);
    }

    /**
     * solveForLightness uses this to render each candidate under the default conditions.
     */
    public int toArgbDefault() {
        return toArgb(ViewingConditions.DEFAULT);
    }
}
