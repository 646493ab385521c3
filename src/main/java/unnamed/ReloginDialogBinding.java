/*
 * Holds the relogin_dialog views: login and password inputs, an error message and a progress bar
 * under a LinearLayout root. inflate builds the layout with no parent and binds it. bind finds
 * each child by id and stores whatever the lookup returns, which is null for an id not under the
 * view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * Binding for the relogin_dialog layout.
 */
public final class ReloginDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText loginInput;
    public final EditText passwordInput;
    public final TextView errorMessage;
    public final ProgressBar progressBar;

    private ReloginDialogBinding(LinearLayout rootView, EditText loginInput, EditText passwordInput,
                                 TextView errorMessage, ProgressBar progressBar) {
        this.rootView = rootView;
        this.loginInput = loginInput;
        this.passwordInput = passwordInput;
        this.errorMessage = errorMessage;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReloginDialogBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller decides where the root goes, for example
        // as a dialog's content.
        return bind(inflater.inflate(R.layout.relogin_dialog, null, false));
    }

    public static ReloginDialogBinding bind(View v) {
        return new ReloginDialogBinding((LinearLayout) v,
                ViewBindings.findChildViewById(v, R.id.loginInput),
                ViewBindings.findChildViewById(v, R.id.passwordInput),
                ViewBindings.findChildViewById(v, R.id.errorMessage),
                ViewBindings.findChildViewById(v, R.id.progressBar));
    }
}
