package unnamed;

import android.app.Dialog;

/**
 * Releases the host's handle and dismisses the dialog if it is still showing.
 */
public final class DialogDismissAction extends DismissTask {
  public final DialogHost host;
  public final Dialog dialog;

  public DialogDismissAction(DialogHost host, Dialog dialog) {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public final void dismissAndRelease() {
    // The host's handle is released first, whether or not the dialog is still showing.
    DialogUtils.release(host.handle);
    if(dialog.isShowing()) dialog.dismiss();
  }
}
