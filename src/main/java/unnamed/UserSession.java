/*
 * Keeps the signed-in user and token in a process-wide instance, backed by PreferenceStore entries
 * stored as Gson JSON. getUser and getToken load lazily from preferences on first access. saveUser
 * and saveToken write both memory and preferences and set the login flag, and isLoggedIn needs
 * that flag plus a user that loads. clearSession drops the instance, removes the session keys and
 * then runs notification, cache and storage cleanup.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.prinevel.AiApplication;
import com.prinevel.v2.model.report.ReportReadStatusStorage;
import com.prinevel.v2.model.user.Token;
import com.prinevel.v2.model.user.User;
import com.prinevel.webservices.objects.SubAccount;
import com.google.gson.Gson;

import java.io.File;

public class UserSession {
    /**
     * Created lazily by getInstance and set back to null by clearSession, so the next getInstance
     * returns a fresh session with nothing in memory.
     */
    public static UserSession instance;
    public User user;
    public Token token;

    /**
     * Only a null token triggers a load, so a token loaded once is not reread when the preference
     * changes. It stays null when context is null or the stored string is empty.
     */
    public Token getToken(Context context){
        if(this.token == null){
            this.loadToken(context);
        }
        return this.token;
    }

    public static UserSession getInstance() {
         if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }


    /**
     * An empty or absent stored string leaves user unchanged, so getUser keeps returning null and
     * retries the load on every call.
     */
    public void loadUser() {
        Context context = AiApplication.getAppContext();
        String userInfoStr = PreferenceStore.getString(context, "KEY_USER_SESSION_INFO", "");
        if (TextUtils.isEmpty(userInfoStr)) {
            return;
        }
        Gson gson = new Gson();
        user = gson.fromJson(userInfoStr, User.class);
    }

    public void loadToken(Context context) {
        if (context == null) return;
        String userTokenStr = PreferenceStore.getString(context, "KEY_TOKEN", "");
        if (TextUtils.isEmpty(userTokenStr)) {
            return;
        }
        Gson gson = new Gson();
        token = gson.fromJson(userTokenStr, Token.class);
    }

    public boolean isLoggedIn() {
        Context context = AiApplication.getAppContext();
        // The flag alone is not enough: a true flag with no stored user info still reports logged
        // out.
        return PreferenceStore.getBoolean(context, "KEY_USER_SESSION_IS_LOGIN", false) && getUser() != null;
    }

    public User getUser() {
        if (user == null) {
            loadUser();
        }
        return user;
    }

    /**
     * The stored value is the sub-account's token string, not the whole object.
     */
    public String getCurrentSubAccount(Context context) {
        return PreferenceStore.getString(context, "kCurrentSubAccount", null);
    }

    public void setCurrentSubAccount(Context context, SubAccount subAccount) {
        String token = null;
        if (subAccount != null) {
            token = subAccount.token;
        }
        // A null sub-account writes null under the key.
        PreferenceStore.putString(context, "kCurrentSubAccount", token);
    }

    /**
     * Both save methods are synchronized on the instance and ignore the call when context or the
     * value is null.
     */
    public synchronized void saveToken(Context context, Token token) {
        if (context != null && token != null) {
            this.token = token;
            Gson gson = new Gson();
            String tokenStr = gson.toJson(token);
            PreferenceStore.putBoolean(context, "KEY_USER_SESSION_IS_LOGIN", true);
            PreferenceStore.putString(context, "KEY_TOKEN", tokenStr);
        }
    }

    public synchronized void saveUser(Context context, User user) {
        if (context != null && user != null) {
            this.user = user;
            Gson gson = new Gson();
            String userStr = gson.toJson(user);
            PreferenceStore.putBoolean(context, "KEY_USER_SESSION_IS_LOGIN", true);
            // Every saved user also marks IS_ACA_MEMBER true.
            PreferenceStore.putBoolean(context, "IS_ACA_MEMBER", true);
            PreferenceStore.putString(context, "KEY_USER_SESSION_INFO", userStr);
        }
    }

    public static void clearCache() {
        File cacheDir = AiApplication.getAppContext().getCacheDir();
        // Each entry in the cache directory is removed through AppUtils.deleteRecursively, leaving
        // the directory itself. A null result from listFiles is skipped.
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    AppUtils.deleteRecursively(file);
                }
            }
        }
        ReportCache.getInstance().clearAll();
    }

    public static void clearSession() {
        Context context = AiApplication.getAppContext();
        // Cleared first so no later getInstance call reuses the old in-memory user and token;
        // callers that kept a reference to the old instance still hold them.
        UserSession.instance = null;
        // Keys are removed one by one, so a new key written by saveUser or saveToken must also be
        // listed here to be cleared at logout.
        PreferenceStore.remove(context, "USER_LOGIN");
        PreferenceStore.remove(context, "USER_ID");
        PreferenceStore.remove(context, "USER_PASS");
        PreferenceStore.remove(context, "USER_TOKEN");
        PreferenceStore.remove(context, "USER_FIRST_NAME");
        PreferenceStore.remove(context, "USER_COMPANY_NAME");
        PreferenceStore.remove(context, "tgt-mob");
        PreferenceStore.remove(context, "CLIENT_TYPE");
        PreferenceStore.remove(context, "HIDE_REPORT_TO_SUB_ACC");
        PreferenceStore.remove(context, "HIDE_COPY_IN_CC_SUB_ACC");
        PreferenceStore.remove(context, "RIGHTS_REPORT_ACTION");
        PreferenceStore.remove(context, "KEY_USER_SESSION_INFO");
        PreferenceStore.remove(context, "KEY_USER_SESSION_IS_LOGIN");
        PreferenceStore.remove(context, "KEY_TOKEN");
        PreferenceStore.remove(context, "IS_ACA_MEMBER");
        PreferenceStore.remove(context, "kRecentUsedSuppliers");
        PreferenceStore.remove(context, "kCurrentSubAccount");
        AppPrefs.resetCheckRateAppCount();
        ReportReadStatusStorage.shared().clear();
        AppUtility.cancelReportNotifications(context);
        AppUtility.clearReportNotificationIds(context);
        // The file and report caches are cleared after preferences and notifications, and the
        // remaining cleaners run last.
        clearCache();
        AppPrefs.clearUserData(context);
        SessionCleaner.clear(context);
        StorageCleaner.clear(context);
        CalendarSyncService.getInstance().clear();
    }
}
