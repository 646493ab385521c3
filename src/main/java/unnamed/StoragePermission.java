package unnamed;

import android.os.Build;
import android.os.Environment;

import java.util.List;

public final class StoragePermission extends PermissionRequest {

	public static final CompanionHolder Companion = new CompanionHolder(null);

	public StoragePermission(PermissionRequestBuilder permissionBuilder) {
		super(permissionBuilder);
		ParameterChecks.checkNotNullParameter(permissionBuilder, "permissionBuilder");
	}
    /**
     * Every path ends in finish().
     */
    @Override
    public void requestManageStorage() {
        // Finishes at once below API 30 (R), where isExternalStorageManager is unavailable, or
        // when manage-storage access was not requested.
        if ((!builder.requiresManageStorage()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            finish();
            return;
        }

        // Already granted, so nothing is requested.
        if (Environment.isExternalStorageManager()) {
            finish();
            return;
        }

        builder.getClass();
        builder.getClass();

        finish();
    }

	@Override
	public void onPermissionsDenied(List permissions) {
		ParameterChecks.checkNotNullParameter(permissions, "permissions");
		// A denial hands over to the builder to start the manage-storage request.
		builder.requestManageStorageNow(this);
	}

	public static final class CompanionHolder {
		public CompanionHolder() { }

		public CompanionHolder(ConstructorMarker marker) {
			this();
		}
	}
}
