/*
 * Shows a prebuilt Dialog through a DialogFragment. newInstance stores the dialog after stripping
 * its listeners and keeps an optional cancel callback, which onCancel forwards. onCreateDialog
 * hands back the stored dialog or, when the fragment has none, turns off dialog display and
 * returns a placeholder.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.gms.common.internal.Preconditions;

public class DialogWrapperFragment extends DialogFragment {
    public static DialogWrapperFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        DialogWrapperFragment dialogWrapperFragment = new DialogWrapperFragment();
        Dialog checkedDialog = dialog;
        // A null dialog throws here with the given message.
        checkedDialog = Preconditions.checkNotNull(checkedDialog, "Cannot display null dialog");
        // Listeners set on the dialog beforehand are dropped, so cancel handling reaches the
        // caller only through cancelListener.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        dialogWrapperFragment.dialog = checkedDialog;
        if (onCancelListener != null) {
            dialogWrapperFragment.cancelListener = onCancelListener;
        }
        return dialogWrapperFragment;
    }

    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog fallbackDialog;

    public DialogWrapperFragment() {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (this.dialog != null) {
            return this.dialog;
        }
        // Reached when dialog is null, as after the no-argument constructor. showsDialog is turned
        // off, and one empty AlertDialog is built and reused as the return value.
        setShowsDialog(false);
        if (this.fallbackDialog == null) {
            this.fallbackDialog = new AlertDialog.Builder((Context) Preconditions.checkNotNull(getContext())).create();
        }
        return this.fallbackDialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}
