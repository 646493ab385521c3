/*
 * Wraps one boolean entry in a PreferenceStore's SharedPreferences and caches it in memory after
 * the first read or write.
 */
package unnamed;

import android.content.SharedPreferences;
import com.google.android.gms.common.internal.Preconditions;

public final class BooleanPreference {
    public final String key;
    public final boolean defaultValue;
    public boolean value;
    public boolean loaded;
    public final PreferenceStore store;

    public BooleanPreference(PreferenceStore store, String key, boolean defaultValue) {
        this.store = store;
        // A null or empty key is rejected here, after store is set but before the other fields.
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The write goes through apply and the cache is updated at once, while loaded keeps its value.
     */
    public final void set(final boolean value) {
        final SharedPreferences.Editor edit = this.store.getPreferences().edit();
        edit.putBoolean(this.key, value);
        edit.apply();
        this.value = value;
    }

    public final boolean get() {
        // Only the first call reads storage, falling back to defaultValue; later calls return the
        // cached value.
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.store.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }
}
