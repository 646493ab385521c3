package unnamed;

import android.content.Context;

/**
 * Reads what the login stored for the account (AppPrefs writes it).
 */
public abstract class AccountPrefs {

    /**
     * The session token saved as USER_TOKEN at login; null once logged out.
     */
    public static String getUserToken(Context context) {
        return PreferenceStore.getString(context, "USER_TOKEN", null);
    }
}
