// Stands in for a part of a library that is not served.
package unnamed;

import java.util.Objects;

public final class NullChecks {
    public static Object checkNotNull(Object reference) {
        return Objects.requireNonNull(reference);
    }
}
