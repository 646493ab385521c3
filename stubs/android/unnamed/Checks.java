// Stands in for a part of a library that is not served.
package unnamed;

import java.util.Objects;

public final class Checks {
    public static Object checkNotNull(Object reference, String name) {
        return Objects.requireNonNull(reference, name);
    }
}
