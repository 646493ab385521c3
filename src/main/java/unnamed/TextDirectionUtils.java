/*
 * Text-direction heuristics that return true for right-to-left. Each instance either returns a
 * fixed default or runs a DirectionAlgorithm over a range of text, falling back to its default
 * when the algorithm reports 2. FirstStrongScanner returns the class of the first character that
 * decides direction. FirstStrongHeuristic looks for any strong character of one kind.
 * DefaultLocaleHeuristic ignores the text and asks e00.a about the default locale.
 */
package unnamed;

import java.util.Locale;

public abstract class TextDirectionUtils {

    /**
     * No scanning is done: LTR is always false and RTL always true.
     */
    public static final OZ LTR = new FixedDirectionHeuristic(null, false);
    public static final OZ RTL = new FixedDirectionHeuristic(null, true);
    /**
     * Scan for the first character that decides direction, falling back to false or true when none
     * does.
     */
    public static final OZ LTR_DEFAULT = new FixedDirectionHeuristic(FirstStrongScanner.INSTANCE, false);
    public static final OZ RTL_DEFAULT = new FixedDirectionHeuristic(FirstStrongScanner.INSTANCE, true);
    /**
     * Any strong right-to-left character makes the result true, and text with no strong character
     * gives false.
     */
    public static final OZ LOCALE_FIRST_STRONG = new FixedDirectionHeuristic(FirstStrongHeuristic.INSTANCE, false);
    public static final OZ LOCALE_DEFAULT = DefaultLocaleHeuristic.INSTANCE;

    /**
     * c maps algorithm result 0 to true and 1 to false. b() supplies the answer for result 2 or
     * for a null algorithm.
     */
    public abstract static class TextDirectionHeuristicBase implements OZ {
        public final DirectionAlgorithm algorithm;

        public abstract boolean b();

        public TextDirectionHeuristicBase(DirectionAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public boolean a(CharSequence cs, int start, int length) {
            // Rejects ranges that run past the end. For example, text of length 5 with start 3 and
            // length 3 gives 5 - 3 = 2 < 3 and throws. The check runs even for fixed heuristics.
            if (cs == null || start < 0 || length < 0 || cs.length() - length < start) {
                throw new IllegalArgumentException();
            }
            // A null algorithm skips the text, but only after validation.
            if (this.algorithm == null) {
                return b();
            }
            return c(cs, start, length);
        }

        public final boolean c(CharSequence text, int start, int count) {
            switch (this.algorithm.a(text, start, count)) {
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    return b();
            }
        }
    }

    public interface DirectionAlgorithm {
        // Returns 0 for right-to-left, 1 for left-to-right, 2 when undetermined.
        int a(CharSequence cs, int start, int length);
    }

    public static class FixedDirectionHeuristic extends TextDirectionHeuristicBase {
        public final boolean value;

        public FixedDirectionHeuristic(DirectionAlgorithm algorithm, boolean value) {
            super(algorithm);
            this.value = value;
        }

        @Override
        public boolean b() {
            return this.value;
        }
    }

    public static class FirstStrongHeuristic implements DirectionAlgorithm {
        public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic(true);
        /**
         * Sets which strong class ends the scan early: true stops at the first right-to-left
         * character, false at the first left-to-right one.
         */
        public final boolean strong;

        public FirstStrongHeuristic(boolean strong) {
            this.strong = strong;
        }

        @Override
        public int a(CharSequence cs, int start, int length) {
            // With strong true, "abc" followed by a Hebrew letter returns 0 at that letter, "abc"
            // alone returns 1, and digits only return 2.
            boolean found = false;
            int end = start + length;
            int cp = start;
            while (cp < end) {
                switch (classifyStrong(Character.getDirectionality(cs.charAt(cp)))) {
                    case 0:
                        if (this.strong) {
                            return 0;
                        }
                        found = true;
                        break;
                    case 1:
                        if (!this.strong) {
                            return 1;
                        }
                        found = true;
                        break;
                    default:
                        break;
                }
                cp++;
            }
            // Reaching here with found set means only the other strong class was seen, so that
            // class is returned. With no strong characters the result is 2.
            if (found) {
                if (this.strong) {
                    return 1;
                }
                return 0;
            }
            return 2;
        }
    }

    public static class FirstStrongScanner implements DirectionAlgorithm {
        public static final FirstStrongScanner INSTANCE = new FirstStrongScanner();

        @Override
        public int a(CharSequence cs, int start, int length) {
            // Stops at the first character that classifyWeak does not map to 2. For example, "12
            // abc" returns 1 at 'a', and an empty range returns 2.
            int result = 2;
            int end = start + length;
            int cp = start;
            while (cp < end && result == 2) {
                result = classifyWeak(Character.getDirectionality(cs.charAt(cp)));
                cp++;
            }
            return result;
        }
    }

    public static class DefaultLocaleHeuristic extends TextDirectionHeuristicBase {
        public static final DefaultLocaleHeuristic INSTANCE = new DefaultLocaleHeuristic();

        public DefaultLocaleHeuristic() {
            super(null);
        }

        @Override
        public boolean b() {
            // The locale is read on every call, and the result is true when e00.a gives 1 for it.
            return e00.a(Locale.getDefault()) == 1;
        }
    }

    /**
     * Maps Character directionality: LEFT_TO_RIGHT (0) to 1, RIGHT_TO_LEFT and
     * RIGHT_TO_LEFT_ARABIC (1, 2) to 0, and everything else, such as digits, to 2.
     */
    public static int classifyStrong(int dir) {
        switch (dir) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Like classifyStrong, but also counts embedding and override marks: LRE and LRO (14, 15) as
     * left-to-right, and RLE and RLO (16, 17) as right-to-left.
     */
    public static int classifyWeak(int dir) {
        switch (dir) {
            case 0:
            case 14:
            case 15:
                return 1;
            case 1:
            case 2:
            case 16:
            case 17:
                return 0;
            default:
                return 2;
        }
    }
}
