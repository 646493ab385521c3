// Stands in for a part of a library that is not served.
package unnamed;

import android.content.Context;

public final class ContextHolder {
    public ContextHolder(Context context) {
    }
}
