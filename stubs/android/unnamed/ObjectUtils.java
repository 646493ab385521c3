// Stands in for a part of a library that is not served.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class ObjectUtils {
    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance.getClass().getSimpleName());
    }

    /** Builds "Name{key=value, ...}". */
    public static final class ToStringHelper {
        private final String name;
        private final List<String> fields = new ArrayList<>();

        ToStringHelper(String name) {
            this.name = name;
        }

        public ToStringHelper add(String key, Object value) {
            fields.add(key + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            return name + "{" + String.join(", ", fields) + "}";
        }
    }
}
