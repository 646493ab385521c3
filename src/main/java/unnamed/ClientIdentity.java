package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * The id of this installation, made once and kept in the preferences. The server knows the
 * device by it when a session of another user is ended.
 */
public abstract class ClientIdentity {
    private static final String KEY_CLIENT_ID = "CLIENT_ID";

    /**
     * Creates the id on the first start; later calls keep the stored one.
     */
    public static void register(Context context) {
        if (PreferenceStore.getString(context, KEY_CLIENT_ID, null) == null) {
            PreferenceStore.putString(context, KEY_CLIENT_ID, UUID.randomUUID().toString());
        }
    }

    public static String getClientId(Context context) {
        register(context);
        return PreferenceStore.getString(context, KEY_CLIENT_ID, null);
    }
}
