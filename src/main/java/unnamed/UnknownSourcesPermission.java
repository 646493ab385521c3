/*
 * PermissionX task step for the install-unknown-apps permission. request() checks whether the step
 * applies and whether installs are already allowed, and every path ends with finish(), which hands
 * control to the next step. requestAgain asks the builder to request the install permission right
 * away, passing this task as the callback.
 */
package unnamed;

import android.os.Build;

import java.util.List;

import com.permissionx.guolindev.request.BaseTask;
import com.permissionx.guolindev.request.PermissionBuilder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UnknownSourcesPermission extends BaseTask {

    public static final Companion Companion = new Companion(null);

    public UnknownSourcesPermission(PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
        Intrinsics.checkNotNull(permissionBuilder, "permissionBuilder");
    }

    @Override
    public void request() {
        // The step applies only when the builder asked for the install permission, the device runs
        // API 26 or later and the target SDK is 26 or later. Otherwise it finishes at once.
        if (pb.shouldRequestInstallPackagesPermission() && Build.VERSION.SDK_INT >= 26 && pb.getTargetSdkVersion() >= 26) {
            if (pb.getActivity().getPackageManager().canRequestPackageInstalls()) {
                finish();
                return;
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void requestAgain(List permissions) {
        // Rejects a null list first. The list itself is not read, because the builder requests
        // only the install permission.
        Intrinsics.checkNotNull(permissions, "permissions");
        pb.requestInstallPackagePermissionNow(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
