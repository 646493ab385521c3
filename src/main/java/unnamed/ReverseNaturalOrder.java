/*
 * Comparator that puts Comparable values in descending natural order; INSTANCE is a shared
 * singleton.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ReverseNaturalOrder implements Comparator {

    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    public int compareDescending(Comparable a, Comparable b) {
        Intrinsics.checkNotNull(a, "a");
        Intrinsics.checkNotNull(b, "b");
        // Null arguments are rejected first. Calling b.compareTo(a) flips the order, so for 1 and
        // 2 the result is positive and 2 comes first.
        return b.compareTo(a);
    }


    @Override
    public final Comparator reversed() {
        return NaturalOrderComparator.INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareDescending((Comparable)o1, (Comparable)o2);
    }
}
