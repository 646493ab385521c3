/*
 * Immutable holder of a boolean flag, stored as handleFontUpdate, and an optional Android
 * Configuration; the one-argument constructor leaves the configuration null.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationState {

    public final Configuration configuration;

    public final boolean handleFontUpdate;

    public ConfigurationState(boolean handleConfigurationChange) {
        this.handleFontUpdate = handleConfigurationChange;
        configuration = null;
    }

    public ConfigurationState(boolean handleConfigurationChange, Configuration configuration) {
        this.handleFontUpdate = handleConfigurationChange;
        this.configuration = configuration;
    }
}
