// Stands in for a part of a library that is not served.
package unnamed;

import java.util.Objects;

public final class Preconditions3 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void checkNotNull(Object value, String name) {
        Objects.requireNonNull(value, name);
    }
}
