package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A message with an OK button, such as the reason a login failed.
 */
public abstract class MessageDialog {

    /**
     * A null listener just closes the dialog.
     */
    public static void show(Activity activity, String title, String message, DialogInterface.OnClickListener onOk) {
        AppUtils.createOkDialog(activity, title, message, onOk);
    }
}
