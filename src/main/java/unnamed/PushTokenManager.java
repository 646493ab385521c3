package unnamed;

import android.content.Context;
import android.util.Log;

import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;

/**
 * Keeps the push token that Firebase gives this device and registers it with the server for the
 * logged-in user, so that report, payment and news pushes reach the device.
 */
public abstract class PushTokenManager {
    private static final String KEY_PUSH_TOKEN = "PUSH_TOKEN";

    /**
     * The last token Firebase handed over, or null before the first one.
     */
    public static String getToken(Context context) {
        return PreferenceStore.getString(context, KEY_PUSH_TOKEN, null);
    }

    /**
     * Stores a new token and, when a user is logged in, registers it at once.
     */
    public static void updateToken(Context context, String token) {
        PreferenceStore.putString(context, KEY_PUSH_TOKEN, token);
        User user = UserSession.getInstance().getUser();
        if (token != null && user != null) {
            registerToken(token, user.id);
        }
    }

    /**
     * Sends the token as the user's device id. A failure is only logged; the next login or token
     * refresh sends it again.
     */
    public static void registerToken(String token, String userId) {
        WebServiceApi.registerDeviceId(userId, token)
                .subscribe(response -> Log.d("PushTokenManager", "device id registered"),
                        error -> Log.e("PushTokenManager", "device id not registered", error));
    }
}
