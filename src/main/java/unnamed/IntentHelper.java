/*
 * Wraps an Android Intent as an IntentWrapper, passing null as second argument.
 */
package unnamed;

import android.content.Intent;

public abstract class IntentHelper {
    public static IntentWrapper fromIntent(final Intent intent) {
        return new IntentWrapperImpl(intent, null);
    }
}
