package unnamed;

import android.os.Build;

import java.util.List;

public final class BackgroundLocationPermission extends PermissionRequest {

	public static final Companion Companion = new Companion((pk)null);

	public BackgroundLocationPermission(VI permissionBuilder) {
		super(permissionBuilder);
		Preconditions3.f(permissionBuilder, "permissionBuilder");
	}

	@Override
	public void a() {
		if (this.a.s()) {
			// Before API 29 background location is not a separate runtime permission. It is moved
			// from h to k and skipped.
			if (Build.VERSION.SDK_INT < 29) {
				this.a.h.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
				this.a.k.add("android.permission.ACCESS_BACKGROUND_LOCATION");
				c();
				return;
			}

			if (PermissionHelper.d(this.a.b(), "android.permission.ACCESS_BACKGROUND_LOCATION")) {
				c();
				return;
			}

			boolean fine = PermissionHelper.d(this.a.b(), "android.permission.ACCESS_FINE_LOCATION");
			boolean coarse = PermissionHelper.d(this.a.b(), "android.permission.ACCESS_COARSE_LOCATION");
			// Background location is requested only once fine or coarse location is held.
			// Otherwise the flow moves on through c().
			if (fine || coarse) {
				this.a.getClass();
				this.a.getClass();
				b(qf.f());
				return;
			}
		}

		c();
	}

	@Override
	public void b(List permissions) {
		Preconditions3.f(permissions, "permissions");
		a.i(this);
	}

	public static final class Companion {

		public Companion() {
		}

		public Companion(pk marker) {
			this();
		}

	}

}
