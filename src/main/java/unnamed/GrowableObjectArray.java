/*
 * Keeps object slots that reads treat as unbounded and writes enlarge on demand. get returns null
 * for any index past the end. set stores in place when the index fits, and otherwise copies
 * everything into a larger array and swaps it into the volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;
import kotlin.ranges.RangesKt;

public final class GrowableObjectArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableObjectArray(int size) {
        this.array = new AtomicReferenceArray(size);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void set(int i, Object obj) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        int iLength = atomicReferenceArray.length();
        if (i < iLength) {
            atomicReferenceArray.set(i, obj);
            return;
        }
        // Grow to fit the index, at least doubling the current length
        AtomicReferenceArray atomicReferenceArray2 = new AtomicReferenceArray(RangesKt.coerceAtLeast(i + 1, iLength * 2));
        // For length 4 and index 5 the new length is max(6, 8) = 8; for index 10 it is max(11, 8)
        // = 11.
        for (int i2 = 0; i2 < iLength; i2++) {
            atomicReferenceArray2.set(i2, atomicReferenceArray.get(i2));
        }
        atomicReferenceArray2.set(i, obj);
        // The swap comes after the copy, so a reader that sees the new array through the volatile
        // field also sees every copied entry.
        this.array = atomicReferenceArray2;
    }
}
