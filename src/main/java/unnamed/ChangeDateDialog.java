package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.prinevel.de.Order;
import com.prinevel.ui.BaseActivity;
import com.prinevel.v2.webservices.WebServiceApi;

import java.util.Date;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Lets the user pick a new service date for an inspection or an audit and saves it: the order is
 * opened for editing, its draft gets the new date and is saved. The callback then gets the date.
 */
public class ChangeDateDialog extends DialogFragment {
    public final String title;
    public final Order order;
    public final DatePickCallback callback;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public ChangeOrderDateDialogBinding binding;
    public Date newDate;

    /**
     * For the system, which recreates a shown dialog after a rotation or a restart. It has no
     * order and no callback then, so it closes.
     */
    public ChangeDateDialog() {
        this(null, null, null);
    }

    public ChangeDateDialog(String title, Order order, DatePickCallback callback) {
        this.title = title;
        this.order = order;
        this.callback = callback;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "ChangeDateDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (order == null) {
            dismissAllowingStateLoss();
            return null;
        }
        binding = ChangeOrderDateDialogBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(title);
        binding.tvCurrentDate.setText(AppUtility.orNaValue(order.ServiceDate));
        binding.tvNewDate.setOnClickListener(v -> pickDate());
        binding.btnClose.setOnClickListener(v -> dismiss());
        binding.btnConfirm.setOnClickListener(v -> changeDate());
        return binding.getRoot();
    }

    /**
     * As when booking: before the cutoff the earliest date is tomorrow, after it the day after.
     */
    public final void pickDate() {
        Date now = new Date();
        Date minDate = now.getTime() < AppUtils.getCutoffTime().getTime()
                ? DateUtils.addDays(now, 1)
                : DateUtils.addDays(now, 2);
        AppUtility.showDatePicker(requireActivity(), minDate, newDate != null ? newDate : minDate, this::onDatePicked);
    }

    public final void onDatePicked(Date date) {
        newDate = date;
        binding.tvNewDate.setText(DateFormats.format(date, "dd-MMM-yyyy"));
        binding.btnConfirm.setEnabled(true);
    }

    public final void changeDate() {
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        Observable request = order.ServiceType.isAudit()
                ? WebServiceApi.beginAuditOrderEditing(userId, order.Uid, newDate)
                : WebServiceApi.beginInspectionOrderEditing(userId, order.Uid, newDate);
        BaseActivity activity = (BaseActivity) requireActivity();
        activity.showLoading();
        disposables.add(request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDateChanged(activity), error -> {
                    activity.hideLoading();
                    activity.handleError((Throwable) error);
                }));
    }

    public final void onDateChanged(BaseActivity activity) {
        activity.hideLoading();
        dismiss();
        callback.onDateSelected(newDate);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
