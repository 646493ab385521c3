// Stands in for a part of a library that is not served.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class FlagRegistry {
    public static final List flags = Collections.emptyList();
    public static final List a = flags;
    public static final List ENTRIES = flags;
}
