/*
 * Collects a cancellation reason and sends the matching cancel request for the order's service
 * type. The confirm button reads the reason, checks it, picks one of three requests and subscribes
 * with the activity's loading indicator shown. Success hides the indicator, dismisses the dialog
 * and runs onCancelled; failure hides it and hands the error to the activity. The subscription is
 * kept in disposables and dropped when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.prinevel.R;
import com.prinevel.de.Order;
import com.prinevel.ui.BaseActivity;
import com.prinevel.v2.webservices.WebServiceApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Asks for the reason and cancels the order on the server: an inspection or an audit is deleted
 * with the reason, a lab test is cancelled. onCancelled runs once the server has accepted it.
 */
public class CancelOrderDialog extends DialogFragment {
    public final String title;
    public final Order order;
    public final Runnable onCancelled;
    /**
     * Holds the pending request so onDestroyView can drop it; clear leaves the container usable,
     * so a view created again can add new requests.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays null when there is no order, since onCreateView returns before inflating.
     */
    public CancelOrderDialogBinding binding;

    /**
     * For the system, which recreates a shown dialog after a rotation or a restart. It has no
     * order and no callback then, so it closes.
     */
    public CancelOrderDialog() {
        this(null, null, null);
    }

    public CancelOrderDialog(String title, Order order, Runnable onCancelled) {
        this.title = title;
        this.order = order;
        this.onCancelled = onCancelled;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "CancelOrderDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (order == null) {
            // dismissAllowingStateLoss rather than dismiss, so the dismissal does not throw if the
            // fragment state has already been saved.
            dismissAllowingStateLoss();
            return null;
        }
        binding = CancelOrderDialogBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(title);
        binding.btnClose.setOnClickListener(v -> dismiss());
        binding.btnConfirm.setOnClickListener(v -> cancelOrder());
        return binding.getRoot();
    }

    public final void cancelOrder() {
        // Trimming makes a reason of only spaces count as empty, so it gets the field error and no
        // request is sent.
        String reason = binding.etReason.getText().toString().trim();
        if (reason.isEmpty()) {
            binding.etReason.setError(getString(R.string.cancel_order_reason_required));
            return;
        }
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        Observable request;
        // Lab tests are checked first, then audits; every other service type goes to the
        // inspection cancel.
        if (order.ServiceType.isLT()) {
            request = WebServiceApi.cancelOrder(userId, order.Uid, reason, reason);
        } else if (order.ServiceType.isAudit()) {
            request = WebServiceApi.cancelAuditOrder(userId, order.Uid, reason);
        } else {
            request = WebServiceApi.cancelInspectionOrder(userId, order.Uid, reason);
        }
        // The host activity must be a BaseActivity, or this cast throws before any request is
        // made.
        BaseActivity activity = (BaseActivity) requireActivity();
        activity.showLoading();
        // Results come back on the main thread because both handlers touch the activity and
        // dismiss the dialog.
        disposables.add(request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onOrderCancelled(activity), error -> {
                    activity.hideLoading();
                    activity.handleError((Throwable) error);
                }));
    }

    public final void onOrderCancelled(BaseActivity activity) {
        // The indicator is hidden before dismissing, and the callback runs last, after the dialog
        // is gone.
        activity.hideLoading();
        dismiss();
        onCancelled.run();
    }

    @Override
    public void onDestroyView() {
        // Clearing first means a response that arrives later never runs onOrderCancelled on a
        // dialog whose view is gone.
        disposables.clear();
        super.onDestroyView();
    }
}
