/*
 * An inclusive integer range with step 1, built on kotlin's IntProgression. Its getFirst and
 * getLast bounds drive the emptiness test, the membership check, equality, hashing and the
 * "first..last" text form. A range whose first value exceeds its last is empty, and EMPTY (1..0)
 * is the shared empty value, also returned by Companion.getEmpty.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

/**
 * Represents a range of integers. Ranges are considered to be discrete, and this range is inclusive of both endpoints.
 */
public final class IntRange extends IntProgression {
    /**
     * An empty range, from 1 to 0.
     */
    public static final IntRange EMPTY;
    public static final IntRange.Companion Companion = new IntRange.Companion(null);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    public boolean contains(int value) {
        return getFirst() <= value && value <= getLast();
    }

    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds, so 5..2 equals 1..0.
            if (this.isEmpty() && ((IntRange)other).isEmpty()) {
                return true;
            } else {
                return this.getFirst() == ((IntRange)other).getFirst() && this.getLast() == ((IntRange)other).getLast();
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Every empty range hashes to -1 to match equals; otherwise 2..7 gives 31*2+7 = 69.
        return this.isEmpty() ? -1 : 31 * this.getFirst() + this.getLast();
    }

    public String toString() {
        return this.getFirst() + ".." + this.getLast();
    }

    static {
        EMPTY = new IntRange(1, 0);
    }

    public Integer getStartInclusive() {
        return this.getFirst();
    }

    public Integer getEndInclusive() {
        return this.getLast();
    }

    public static final class Companion {
        public Companion() {
        }

        public final IntRange getEmpty() {
            return IntRange.EMPTY;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
