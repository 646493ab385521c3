/*
 * Keeps the app's persisted settings and signed-in user data behind static getters and setters,
 * each tied to one of the key constants below. Most values go through PreferenceStore, while the
 * login response, the last reports reload time and clearUserData work directly on the default
 * SharedPreferences from PreferenceManager. The login response is kept as one Gson JSON string and
 * rebuilt from it on read. The rate-app counter methods take no Context and use the application
 * context from AiApplication instead, and isPrivileged reads the login state from UserSession
 * rather than from preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinevel.AiApplication;
import com.prinevel.v2.webservices.model.LoginResponse;
import com.google.gson.Gson;

import java.util.Date;

public abstract class AppPrefs {
    /**
     * These strings are the names values are saved under, so renaming one leaves data already
     * saved under the old name unread.
     */
    private static final String KEY_CHECK_RATE_APP = "COUNT_CHECK_RATE_APP";
    private static final String KEY_CLIENT_TYPE = "CLIENT_TYPE";
    private static final String KEY_RIGHTS_REPORT_ACTION = "RIGHTS_REPORT_ACTION";
    private static final String KEY_NEW_REPORTS_COUNT = "NEW_REPORTS_COUNT";
    private static final String KEY_LOGIN_RESPONSE_V2 = "LOGIN_RESPONSE_V2";
    private static final String KEY_LAST_TIME_RELOAD_REPORTS = "last_time_reload_reports";
    private static final String KEY_USER_COMPANY_NAME = "USER_COMPANY_NAME";
    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_USER_LOGIN = "USER_LOGIN";
    private static final String KEY_USER_PASS = "USER_PASS";
    private static final String KEY_USER_FIRST_NAME = "USER_FIRST_NAME";
    private static final String KEY_USER_COMPANY_ID = "USER_COMPANY_ID";
    private static final String KEY_USER_CLIENT_BEAN = "USER_CLIENT_BEAN";
    private static final String KEY_USER_TOKEN = "USER_TOKEN";
    private static final String KEY_HIDE_REPORT_TO_SUB_ACC = "HIDE_REPORT_TO_SUB_ACC";

    /**
     * Removes only the client bean, the saved login response and the last reload time; the user
     * id, login, token and other user keys stay stored.
     */
    public static void clearUserData(@NonNull Context context) {
        SharedPreferences prefs = getDefaultPrefs(context);
        // Each removal opens its own editor and uses apply, which updates memory at once and
        // writes to disk in the background.
        prefs.edit().remove(KEY_USER_CLIENT_BEAN).apply();
        prefs.edit().remove(KEY_LOGIN_RESPONSE_V2).apply();
        prefs.edit().remove(KEY_LAST_TIME_RELOAD_REPORTS).apply();
    }

    public static int getClientType(@NonNull Context context) {
        return PreferenceStore.getInt(context, KEY_CLIENT_TYPE, 0);
    }

    public static int getCheckRateAppCount() {
        return PreferenceStore.getInt(AiApplication.getAppContext(), KEY_CHECK_RATE_APP, 0);
    }

    public static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Nullable
    public static Date getLastReloadReportsTime(@NonNull Context context) {
        long timeInMillis = getDefaultPrefs(context).getLong(KEY_LAST_TIME_RELOAD_REPORTS, 0);
        // Zero doubles as the missing-value default, so a never-set or zero timestamp yields null
        // instead of a Date at the epoch.
        return (timeInMillis > 0) ? new Date(timeInMillis) : null;
    }

    public static LoginResponse getLoginResponse(@NonNull Context context) {
        SharedPreferences sharePrefHelper = PreferenceManager.getDefaultSharedPreferences(context);
        // Falling back to an empty JSON object makes Gson return a LoginResponse with default
        // field values rather than null when nothing was saved.
        String strJson = sharePrefHelper.getString(KEY_LOGIN_RESPONSE_V2, "{}");
        return new Gson().fromJson(strJson, LoginResponse.class);
    }

    @NonNull
    public static String getUserId(@NonNull Context context) {
        return PreferenceStore.getString(context, KEY_USER_ID, "");
    }

    @NonNull
    public static String getUserLogin(@NonNull Context context) {
        return PreferenceStore.getString(context, KEY_USER_LOGIN, "");
    }

    public static void incrementCheckRateAppCount() {
        // Reads the stored count and writes it back plus one, so 2 becomes 3, and a missing count
        // reads as 0 and becomes 1.
        int count = getCheckRateAppCount() + 1;
        PreferenceStore.putInt(AiApplication.getAppContext(), KEY_CHECK_RATE_APP, count);
    }

    public static boolean isHideReportToSubAcc(@NonNull Context context) {
        return PreferenceStore.getBoolean(context, KEY_HIDE_REPORT_TO_SUB_ACC, false);
    }

    public static boolean isPrivileged() {
        return UserSession.getInstance().isLoggedIn();
    }

    public static boolean isRightsReportAction(Context context) {
        return PreferenceStore.getBoolean(context, KEY_RIGHTS_REPORT_ACTION, false);
    }

    public static void resetCheckRateAppCount() {
        // Removing the key instead of writing 0 still makes the next read return 0 through its
        // default.
        PreferenceStore.remove(AiApplication.getAppContext(), KEY_CHECK_RATE_APP);
    }

    public static void updateLastReloadReportsTime(@NonNull Context context) {
        // Stores the current wall-clock time in milliseconds, which getLastReloadReportsTime turns
        // back into a Date.
        getDefaultPrefs(context).edit().putLong(KEY_LAST_TIME_RELOAD_REPORTS, System.currentTimeMillis()).apply();
    }

    public static void setUserCompanyId(@NonNull Context context, String value) {
        PreferenceStore.putString(context, KEY_USER_COMPANY_ID, value);
    }

    public static void setCheckRateAppCount(int count) {
        PreferenceStore.putInt(AiApplication.getAppContext(), KEY_CHECK_RATE_APP, count);
    }

    public static void saveLoginResponse(@NonNull Context context, LoginResponse loginResponse) {
        SharedPreferences sharePrefHelper = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharePrefHelper.edit();
        // Gson turns a null response into the text null, which getLoginResponse then reads back as
        // null.
        String strJson = new Gson().toJson(loginResponse);
        editor.putString(KEY_LOGIN_RESPONSE_V2, strJson);
        // commit writes synchronously and blocks the calling thread until the write finishes,
        // unlike the apply used elsewhere in this class.
        editor.commit();
    }

    public static void saveNewReportsCount(@NonNull Context context, int count) {
        // Negative counts are dropped and leave the previous value in place.
        if (count < 0) return;

        String userLogin = getUserLogin(context);
        // Stores the login and count as one string, e.g. login user1 with count 3 gives user1;3,
        // and a login that AppUtility.isEmpty2 reports empty gives <no user>;3.
        String value = String.format("%s;%d", AppUtility.isEmpty2(userLogin) ? "<no user>" : userLogin, count);

        PreferenceStore.putString(context, KEY_NEW_REPORTS_COUNT, value);
    }

    public static void setUserToken(@NonNull Context context, String value) {
        PreferenceStore.putString(context, KEY_USER_TOKEN, value);
    }

    public static void setUserCompanyName(@NonNull Context context, String value) {
        PreferenceStore.putString(context, KEY_USER_COMPANY_NAME, value);
    }

    public static void setUserFirstName(@NonNull Context context, String value) {
        PreferenceStore.putString(context, KEY_USER_FIRST_NAME, value);
    }

    public static void setUserId(@NonNull Context context, String value) {
        PreferenceStore.putString(context, KEY_USER_ID, value);
    }

    public static void setUserLogin(@NonNull Context context, String value) {
        PreferenceStore.putString(context, KEY_USER_LOGIN, value);
    }

    public static void setUserPass(@NonNull Context context, String value) {
        PreferenceStore.putString(context, KEY_USER_PASS, value);
    }

}
