/*
 * Inflates the deletion form, and a tap on its button opens an OK/Cancel dialog whose OK runs
 * sendDeletionRequest. That sends the session user's id and the trimmed reason through the hosting
 * BaseActivity, and on success onRequestSent shows a notice whose OK finishes the activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.prinevel.R;
import com.prinevel.ui.BaseActivity;
import com.prinevel.v2.webservices.WebServiceApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks the server to delete the account, with the reason the user gives. The request is
 * confirmed first; once the server has it, the screen says so and closes.
 */
public class DeleteAccountFragment extends Fragment {
    public EditText reasonField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delete_account_fragment, container, false);
        reasonField = view.findViewById(R.id.etReason);
        view.findViewById(R.id.btnDeleteAccount).setOnClickListener(v ->
                AppUtils.createOkCancelDialog(requireActivity(), getString(R.string.delete_account),
                        getString(R.string.delete_account_confirm), (dialog, which) -> sendDeletionRequest()));
        return view;
    }

    public final void sendDeletionRequest() {
        // The host must be a BaseActivity, since its loading indicator, error handling and
        // disposables are used; the subscription is added to the activity's disposables so the
        // activity holds it.
        BaseActivity activity = (BaseActivity) requireActivity();
        String userId = UserSession.getInstance().getToken(activity).userId;
        activity.showLoading();
        // Observed on the main thread because the callbacks show dialogs; success shows the
        // notice, errors go to handleError, and completion hides the loading indicator.
        activity.disposables.add(WebServiceApi.requestAccountDeletion(userId, reasonField.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRequestSent(),
                        error -> activity.handleError(error),
                        activity::hideLoading));
    }

    public final void onRequestSent() {
        AppUtils.createCancelableOkDialog(requireActivity(), null, getString(R.string.delete_account_requested), false,
                (dialog, which) -> requireActivity().finish());
    }
}
