// Stands in for a part of a library that is not served.
package unnamed;

import android.content.Intent;

public class IntentWrapperImpl implements IntentWrapper {
    public IntentWrapperImpl(Intent intent, Object extra) {
    }
}
