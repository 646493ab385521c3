/*
 * Singleton comparator that orders values by their own compareTo. Both arguments are cast to
 * Comparable, so other types throw ClassCastException, and Kotlin null checks reject nulls.
 * reversed returns ReverseNaturalOrder's shared instance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    public int compareComparables(Comparable a, Comparable b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    public int compare(Object p1, Object p2) {
        return this.compareComparables((Comparable) p1, (Comparable) p2);
    }

    @Override
    public final Comparator reversed() {
        return ReverseNaturalOrder.INSTANCE;
    }
}
