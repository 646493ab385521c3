// Stands in for a part of a library that is not served.
package unnamed;

import java.util.Objects;

public final class ParameterChecks {
    public static void checkNotNullParameter(Object value, String name) {
        Objects.requireNonNull(value, name);
    }
}
