// Stands in for a part of a library that is not served.
package unnamed;

import android.net.Uri;

public final class FlagFactory {
    public FlagFactory(Uri uri) {
    }

    public FlagFactory configure() {
        return this;
    }

    public FlagFactory build() {
        return this;
    }

    public FlagValue createFlag(String name, boolean defaultValue) {
        return new FlagValue(defaultValue);
    }
}
