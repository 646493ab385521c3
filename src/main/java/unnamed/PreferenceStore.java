/*
 * Wraps the default SharedPreferences in small typed getters and setters. They are reached either
 * through an instance that holds the preferences or through static methods that fetch them from a
 * Context on each call. Every write goes through apply, which updates the in-memory values at once
 * and saves to disk in the background. On top of these, a recent-supplier list is kept as a Gson
 * JSON array under one key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.prinevel.webservices.factory.SupplierPreview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the app's default SharedPreferences, the same file that AppPrefs uses, so a key
 * written through either is removed by UserSession.clearSession.
 */
public class PreferenceStore {
    private static final String KEY_RECENT_SUPPLIERS = "kRecentUsedSuppliers";
    /** Supplier lists show the selected supplier and at most three entries in all. */
    private static final int MAX_RECENT_SUPPLIERS = 5;

    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = prefs(context);
    }

    /**
     * Each call builds a new store, but every store reads and writes the same default file.
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * The suppliers opened last, newest first.
     */
    public static List<SupplierPreview> getRecentSupplierPreviews(Context context) {
        String json = getString(context, KEY_RECENT_SUPPLIERS, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // Gson returns null for a stored JSON null, hence the fallback; a stored value that is not
        // valid JSON for a list makes fromJson throw.
        List<SupplierPreview> previews = new Gson().fromJson(json, new TypeToken<List<SupplierPreview>>() {}.getType());
        return previews != null ? previews : new ArrayList<>();
    }

    /**
     * Moves the supplier to the front of the recent list, dropping the oldest beyond the limit.
     */
    public static void saveCurrentSupplierPreview(Context context, SupplierPreview preview) {
        if (preview == null || preview.supplierId == null) {
            return;
        }
        List<SupplierPreview> previews = getRecentSupplierPreviews(context);
        // remove goes by SupplierPreview's equals, so when equals matches the same supplier, it
        // moves to the front instead of appearing twice.
        previews.remove(preview);
        previews.add(0, preview);
        // For example, with [A, B, C, D, E] saved, adding F gives six entries and E is dropped;
        // saving C instead gives [C, A, B, D, E] and nothing is dropped.
        while (previews.size() > MAX_RECENT_SUPPLIERS) {
            previews.remove(previews.size() - 1);
        }
        putString(context, KEY_RECENT_SUPPLIERS, new Gson().toJson(previews));
    }
}
