/*
 * Writes an IBinder into a Bundle under a key. A null bundle or key fails the Kotlin null checks
 * before the write, while the binder is passed through unchecked.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.IBinder;

public final class BundleBinderHelper {
    public static final BundleBinderHelper INSTANCE = new BundleBinderHelper();

    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        bundle.putBinder(key, binder);
    }
}
