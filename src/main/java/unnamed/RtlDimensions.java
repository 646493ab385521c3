/*
 * Resolves start and end values into left and right for the current layout direction, choosing
 * between defaults and explicit values.
 */
package unnamed;

/**
 * Keeps a pair of left/right values that follow the layout direction. Default values apply
 * until explicit start/end values are set; explicit values are kept across RTL/LTR changes.
 */
public class RtlDimensions {
    /**
     * Resolved values that the getters return.
     */
    public int left = 0;
    public int right = 0;
    public int explicitStart = RTL_UNDEFINED;
    public int explicitEnd = RTL_UNDEFINED;
    public int defaultStart = 0;
    public int defaultEnd = 0;

    public boolean rtlMode = false;
    /**
     * Cleared by setDefaultValues; when false, direction changes use only the defaults.
     */
    public boolean explicitSet = false;

    /**
     * Sentinel meaning "not given": passing it leaves that side unchanged.
     */
    private static final int RTL_UNDEFINED = Integer.MIN_VALUE;

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getRawLeft() {
        return left;
    }

    public int getRawRight() {
        return right;
    }

    public void setDefaultValues(int defaultStart, int defaultEnd) {
        // explicitStart and explicitEnd keep their values, but later direction changes ignore
        // them.
        explicitSet = false;
        if (defaultStart != RTL_UNDEFINED) {
            this.defaultStart = defaultStart;
            this.left = defaultStart;
        }
        if (defaultEnd != RTL_UNDEFINED) {
            this.defaultEnd = defaultEnd;
            this.right = defaultEnd;
        }
    }

    public void setRtl(boolean rtl) {
        // Repeating the same direction changes nothing.
        if (rtl == rtlMode) {
            return;
        }

        rtlMode = rtl;

        if (!explicitSet) {
            this.left = defaultStart;
            this.right = defaultEnd;

            return;
        }

        if (rtl) {
            // In RTL, end goes to the left. Example: explicit start 8, end unset, defaults 2 and
            // 4: left becomes 2 (defaultStart) and right becomes 8.
            this.left = explicitEnd != RTL_UNDEFINED ? explicitEnd : defaultStart;
            this.right = explicitStart != RTL_UNDEFINED ? explicitStart : defaultEnd;
        } else {
            this.left = explicitStart != RTL_UNDEFINED ? explicitStart : defaultStart;
            this.right = explicitEnd != RTL_UNDEFINED ? explicitEnd : defaultEnd;
        }
    }

    public void setExplicitValues(int start, int end) {
        explicitStart = start;
        explicitEnd = end;
        explicitSet = true;

        // Applied at once for the current direction; an unset side keeps its current value.
        if (rtlMode) {
            if (end != RTL_UNDEFINED) {
                this.left = end;
            }
            if (start != RTL_UNDEFINED) {
                this.right = start;
            }
        } else {
            if (start != RTL_UNDEFINED) {
                this.left = start;
            }
            if (end != RTL_UNDEFINED) {
                this.right = end;
            }
        }
    }
}
