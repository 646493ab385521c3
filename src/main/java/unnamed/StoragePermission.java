/*
 * PermissionX task for the manage-external-storage step. request finishes at once when the builder
 * does not ask for this permission, when the device is below Android R, or when the app is already
 * the external storage manager. requestAgain hands the permission request back to the builder with
 * this task. Companion is a holder object, with a constructor taking Kotlin's
 * DefaultConstructorMarker that simply delegates to the no-argument one.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;

import java.util.List;

import com.permissionx.guolindev.request.BaseTask;
import com.permissionx.guolindev.request.PermissionBuilder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoragePermission extends BaseTask {

	public static final CompanionHolder Companion = new CompanionHolder(null);

	public StoragePermission(PermissionBuilder permissionBuilder) {
		super(permissionBuilder);
		Intrinsics.checkNotNullParameter(permissionBuilder, "permissionBuilder");
	}
    @Override
    public void request() {
        // The SDK check comes before Environment.isExternalStorageManager, which exists only from
        // Android R onward.
        if ((!pb.shouldRequestManageExternalStoragePermission()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            finish();
            return;
        }

        if (Environment.isExternalStorageManager()) {
            finish();
            return;
        }

        pb.getClass();
        pb.getClass();

        finish();
    }

	@Override
	public void requestAgain(List permissions) {
		Intrinsics.checkNotNullParameter(permissions, "permissions");
		// The builder is asked to request the permission now and is given this task.
		pb.requestManageExternalStoragePermissionNow(this);
	}

	public static final class CompanionHolder {
		public CompanionHolder() { }

		public CompanionHolder(DefaultConstructorMarker marker) {
			this();
		}
	}
}
