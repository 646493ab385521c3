/*
 * A permission-request step that decides whether background location must be asked for. It
 * finishes at once when the builder does not want that permission, when the device is below API 29
 * (moving the permission from the special set to the won't-request set), when it is already
 * granted, or when neither fine nor coarse location is held. Otherwise it goes through
 * requestAgain, which hands this task to the builder so the request happens now.
 */
package unnamed;

import android.os.Build;

import java.util.List;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.BaseTask;
import com.permissionx.guolindev.request.PermissionBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundLocationPermission extends BaseTask {

	public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

	public BackgroundLocationPermission(PermissionBuilder permissionBuilder) {
		super(permissionBuilder);
		Intrinsics.checkNotNullParameter(permissionBuilder, "permissionBuilder");
	}

	@Override
	public void request() {
		if (this.pb.shouldRequestBackgroundLocationPermission()) {
			if (Build.VERSION.SDK_INT < 29) {
				this.pb.specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
				this.pb.permissionsWontRequest.add("android.permission.ACCESS_BACKGROUND_LOCATION");
				finish();
				return;
			}

			if (PermissionX.isGranted(this.pb.getActivity(), "android.permission.ACCESS_BACKGROUND_LOCATION")) {
				finish();
				return;
			}

			boolean fine = PermissionX.isGranted(this.pb.getActivity(), "android.permission.ACCESS_FINE_LOCATION");
			boolean coarse = PermissionX.isGranted(this.pb.getActivity(), "android.permission.ACCESS_COARSE_LOCATION");
			if (fine || coarse) {
				this.pb.getClass();
				this.pb.getClass();
				requestAgain(CollectionsKt.emptyList());
				return;
			}
		}

		finish();
	}

	@Override
	public void requestAgain(List permissions) {
		Intrinsics.checkNotNullParameter(permissions, "permissions");
		// The passed list is ignored; the builder is always asked for background location, with
		// this task as the callback.
		pb.requestAccessBackgroundLocationPermissionNow(this);
	}

	public static final class Companion {

		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

	}

}
