// Stands in for a part of a library that is not served.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class es0 {
    public static List e() {
        return Collections.emptyList();
    }
}
