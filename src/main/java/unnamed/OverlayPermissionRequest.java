/*
 * Handles the draw-over-other-apps permission step for a permission builder, and each branch of
 * request ends the task with finish. When the builder wants the permission and the target SDK is
 * 23 or higher, the code checks Settings.canDrawOverlays on the builder's activity. Below 23 it
 * records the permission as granted straight away. requestAgain hands the task back to the builder
 * so it requests the permission now.
 */
package unnamed;

import android.provider.Settings;

import java.util.List;

import com.permissionx.guolindev.request.BaseTask;
import com.permissionx.guolindev.request.PermissionBuilder;

public final class OverlayPermissionRequest extends BaseTask {
    public OverlayPermissionRequest(PermissionBuilder permissionBuilder) {

        super(permissionBuilder);
    }

    @Override
    public void request() {

        if (pb.shouldRequestSystemAlertWindowPermission()) {
            if (pb.getTargetSdkVersion() >= 23) {
                boolean canDrawOverlays = Settings.canDrawOverlays(pb.getActivity());
                if (canDrawOverlays) {
                    finish();
                } else {
                    pb.getClass();
                    pb.getClass();
                    finish();
                }
            } else {
                // For targets below 23 the permission counts as granted. It moves from the special
                // list to the granted list before the task finishes.
                pb.grantedPermissions.add("android.permission.SYSTEM_ALERT_WINDOW");
                pb.specialPermissions.remove("android.permission.SYSTEM_ALERT_WINDOW");
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void requestAgain(List permissions) {

        pb.requestSystemAlertWindowPermissionNow(this);
    }
}
