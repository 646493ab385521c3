// Stands in for a part of a library that is not served.
package unnamed;

import android.content.Context;

public final class TextAppearanceHolder {
    public TextAppearanceHolder(Context context, int resourceId) {
    }
}
