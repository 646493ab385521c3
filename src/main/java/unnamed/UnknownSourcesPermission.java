package unnamed;

import android.os.Build;

import java.util.List;

public final class UnknownSourcesPermission extends PermissionRequest {

    public static final Companion Companion = new Companion(null);

    public UnknownSourcesPermission(PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
        Preconditions3.checkNotNull(permissionBuilder, "permissionBuilder");
    }

    @Override
    public void requestInstallPermission() {
        // The install-packages permission exists only from API 26 and applies only when the app
        // targets 26 or higher. Every branch ends with finish().
        if (builder.shouldRequestInstallPackages() && Build.VERSION.SDK_INT >= 26 && builder.getTargetSdkVersion() >= 26) {
            if (builder.getContext().getPackageManager().canRequestPackageInstalls()) {
                finish();
                return;
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onPermissionDenied(List permissions) {
        Preconditions3.checkNotNull(permissions, "permissions");
        // On denial, asks the builder to request the install-packages permission at once.
        builder.requestInstallPackagesNow(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
