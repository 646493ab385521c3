/*
 * Shows the user's unpaid payments in a searchable list, lets them select some, and takes them
 * through Alipay or PayPal checkout before reloading the list. loadPayments fetches pages from the
 * web service, flattens them into one list and hands it to onPaymentsLoaded, which sorts it into
 * allPayments and refills visiblePayments through filterPayments using the current search text.
 * Selection is a flag on each Payment object; updateSelectionUi sums the selected costs into
 * tvTotal, and showPaymentDialog passes the selected payments and that total text to the payment
 * dialog. The dialog's listener callbacks start the Alipay chain (requestAlipayOrder,
 * onAlipayOrderReady, startAlipayPayment, runAlipayTask, handleAlipayResult) or the PayPal chain
 * (payWithPayPal, startPayPal, onActivityResult). Both chains end by clearing the selection and
 * reloading.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alipay.sdk.app.PayTask;
import com.prinevel.R;
import com.prinevel.de.Payment;
import com.prinevel.ui.PaymentsPayPalActivity;
import com.prinevel.v2.model.payment.AIPayment;
import com.prinevel.v2.model.payment.AlipayPayment;
import com.prinevel.v2.model.payment.AlipayResult;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.Page;
import com.prinevel.webservices.invoice.Fee;
import com.prinevel.webservices.invoice.PaypalBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PaymentsFragment extends BaseFragment
        implements PaymentActionListener, PaymentDialogFragment.PaymentDialogListener {

    /**
     * Request code for the PayPal activity; onActivityResult reacts only to this code together
     * with RESULT_OK.
     */
    private static final int REQUEST_PAYPAL = 0xC8;
    /**
     * Full server list, sorted in onPaymentsLoaded; visiblePayments holds the same Payment
     * objects, so a selected flag set through either list shows in both.
     */
    public List<Payment> allPayments = new ArrayList();
    public View btnPayNow;
    public ImageButton clearSearchButton;
    public EditText etSearchOrder;
    public View hoverView;
    public View llEmptyList;
    public PaymentsAdapter listAdapter;
    public ListView listView;
    public PaymentDialogFragment paymentDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView tvResultCount;
    public TextView tvTotal;
    public TextView tvTotalPrice;
    /**
     * Filtered subset shown by the list adapter; it is cleared and refilled in place rather than
     * reassigned, so the adapter built in onCreateView keeps the same list object.
     */
    public List<Payment> visiblePayments = new ArrayList();

    public PaymentsFragment() {
    }

    /**
     * Signature matches a dialog click listener so onPaymentSuccess can pass it as a method
     * reference; the list is reloaded only after the user confirms the success dialog.
     */
    public final void onPaymentSuccessConfirmed(final DialogInterface dialog, final int which) {
        this.clearSelection();
        this.loadPayments();
    }

    public final void onRefresh() {
        // The spinner is stopped at once; loadPayments reports progress through hideLoading when
        // its stream completes.
        this.swipeRefreshLayout.setRefreshing(false);
        this.loadPayments();
    }

    private void onClearSearchClicked(final View view) {
        this.etSearchOrder.setText("");
    }

    private void onPayNowClicked(final View view) {
        this.showPaymentDialog();
    }

    /**
     * Static helpers so lambdas and the anonymous TextWatcher in onCreateView can reach fields and
     * methods through an explicit fragment reference.
     */
    public static Iterable pageItemsOf(final Page page) {
        return page.pageItems;
    }

    public static ImageButton getClearSearchButton(final PaymentsFragment fragment) {
        return fragment.clearSearchButton;
    }

    public static EditText getSearchField(final PaymentsFragment fragment) {
        return fragment.etSearchOrder;
    }

    public static void onSearchTextChanged(final PaymentsFragment fragment, final String search) {
        fragment.filterPayments(search);
    }

    /**
     * Deselects only visiblePayments, so payments hidden by the current filter keep their flag and
     * are still counted by updateSelectionUi, which walks allPayments.
     */
    public final void clearSelection() {
        for (final Payment payment : this.visiblePayments) {
            payment.selected = false;
        }
        BaseAdapter listAdapter;
        if ((listAdapter = this.listAdapter) != null) {
            listAdapter.notifyDataSetChanged();
        }
        this.updateSelectionUi();
    }

    /**
     * Builds the PayPal custom field as the user id followed by each selected payment id, all
     * joined by '#'. For example, user "u1" with payments A and B selected gives "u1#A#B", and no
     * selection gives "u1#".
     */
    public final String buildCustomField() {
        return UserSession.getInstance().getToken(this.getActivity()).userId + "#" + TextUtils.join("#", (Iterable) this.getSelectedPaymentIds());
    }

    /**
     * Acts on a "PAYMENT_ID" intent extra: it selects the first visible payment with that UID,
     * then opens the payment dialog. Because the match is searched only in visiblePayments, an
     * active search can hide the target.
     */
    public final void applyPendingPaymentSelection() {
        if (this.visiblePayments == null) {
            return;
        }
        if (!this.requireActivity().getIntent().hasExtra("PAYMENT_ID")) {
            return;
        }
        final String stringExtra = this.requireActivity().getIntent().getStringExtra("PAYMENT_ID");
        for (final Payment payment : this.visiblePayments) {
            if (payment.UID.equals(stringExtra)) {
                payment.selected = true;
                break;
            }
        }
        this.updateSelectionUi();
        this.showPaymentDialog();
        // Removing the extra stops every later reload from selecting the payment and reopening the
        // dialog again.
        this.requireActivity().getIntent().removeExtra("PAYMENT_ID");
    }

    /**
     * Builds the form body for a PayPal cart upload. Each PaypalBean becomes one numbered item,
     * and each of its fees becomes its own item right after it. For example, bean X with two fees
     * followed by bean Y gives items 1 (X), 2 and 3 (fees) and 4 (Y).
     */
    public final String buildPayPalCart(final List list) {
        final StringBuilder sb = new StringBuilder();
        sb.append("upload=1");
        sb.append("&cmd=_cart");
        sb.append("&currency_code=USD");
        // The checkout page locale follows the app's Chinese setting, and any other setting falls
        // back to US.
        if (CalendarLocale.isChinese()) {
            sb.append("&lc=zh_CN");
        } else {
            sb.append("&lc=US");
        }
        sb.append("&no_note=1");
        sb.append("&no_shipping=1");
        sb.append("&rm=2");
        sb.append("&return=https://merchant.example/payment/paypal/success");
        sb.append("&custom=");
        sb.append(this.buildCustomField());
        sb.append("&business=payments@merchant.example");
        final Iterator iterator = list.iterator();
        int n = 1;
        while (true) {
            while (iterator.hasNext()) {
                final PaypalBean bean = (PaypalBean) iterator.next();
                try {
                    sb.append(this.buildPayPalItemParams(n, bean.itemName, bean.orderId, bean.amount));
                    // The counter advances only after an item's parameters were appended, so item
                    // numbers stay consecutive.
                    ++n;
                    final List<Fee> fees = bean.fees;
                    if (fees == null) {
                        continue;
                    }
                    for (final Fee fee : fees) {
                        try {
                            sb.append(this.buildPayPalItemParams(n, fee.itemName, fee.orderId, fee.amount));
                            ++n;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            break;
        }
        return sb.toString();
    }

    /**
     * Rebuilds visiblePayments from allPayments. A payment matches when the trimmed, lower-cased
     * search text appears in its inspection date, reference number, factory name, order number or
     * cost. The date is compared without lower-casing, and null fields never match.
     */
    private void filterPayments(final String search) {
        this.visiblePayments.clear();
        // The emptiness check runs before trimming, so a search of only spaces trims to "" and
        // matches every payment that has at least one of these fields non-null.
        if (search.isEmpty()) {
            this.visiblePayments.addAll(this.allPayments);
        } else {
            final String s = search.toLowerCase(Locale.US).trim();
            for (final Payment payment : this.allPayments) {
                final String inspectionDate = payment.InspectionDate;
                if (inspectionDate == null || !inspectionDate.contains(s)) {
                    final String refNumber = payment.RefNumber;
                    if (refNumber == null || !refNumber.toLowerCase(Locale.US).contains(s)) {
                        final String factoryName = payment.FactoryName;
                        if (factoryName == null || !factoryName.toLowerCase(Locale.US).contains(s)) {
                            final String orderNumber = payment.OrderNumber;
                            if (orderNumber == null || !orderNumber.toLowerCase(Locale.US).contains(s)) {
                                final String cost = payment.Cost;
                                if (cost == null || !cost.toLowerCase(Locale.US).contains(s)) {
                                    continue;
                                }
                            }
                        }
                    }
                }
                this.visiblePayments.add(payment);
            }
        }
        this.updateTotals();
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * Collects ids from allPayments rather than visiblePayments, so selections hidden by the
     * search filter are still included in payment requests.
     */
    public final ArrayList getSelectedPaymentIds() {
        final ArrayList<String> list = new ArrayList<String>();
        for (final Payment payment : this.allPayments) {
            if (payment.selected) {
                list.add(payment.UID);
            }
        }
        return list;
    }

    /**
     * Handles the raw Alipay result string on the main thread, where s2 is the channel label
     * passed to requestAlipayOrder. For example, a failed "ALIPAY_HK" payment logs the event
     * "payment_fail_ALIPAY_HK".
     */
    public final void handleAlipayResult(final String s, final String s2, final Activity activity) {
        final AlipayResult alipayResult = new AlipayResult(s);
        // "9000" is the status Alipay reports for a successful payment
        if ("9000".equalsIgnoreCase(alipayResult.getResultStatus())) {
            Preconditions2.logEvent("payment_success_" + s2);
            this.onPaymentSuccess();
            return;
        }
        Log.e("Alipay", alipayResult.toString());
        Preconditions2.logEvent("payment_fail_" + s2);
        final String memo = alipayResult.getMemo();
        // A dialog appears only when Alipay returned a non-empty memo; otherwise a failure leaves
        // only the log entry.
        if (memo != null && !memo.isEmpty()) {
            AppUtils.createOkDialog(activity, null, memo, null);
        }
    }

    /**
     * Fetches the user's payments as pages, flattens the page items, converts each one to the
     * older Payment model and collects them into a single list. That list is delivered to
     * onPaymentsLoaded on the main thread, and completion stops the loading indicators through
     * hideLoading.
     */
    public final void loadPayments() {
        this.disposables.add(
                WebServiceApi.getPayments(
                        UserSession.getInstance().getToken(this.getContext()).userId,
                        false
                )
                        .compose(SchedulerProvider.transformer())
                        .flatMapIterable(page -> pageItemsOf((Page) page))
                        .map(payment -> ((AIPayment) payment).toPaymentV1())
                        .toList().toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> this.onPaymentsLoaded((List) list), error -> this.onError((Throwable) error), this::hideLoading)
        );
    }

    public final void onAlipayOrderReady(final String s, final AlipayPayment alipayPayment) {
        this.startAlipayPayment(alipayPayment, s);
    }

    /**
     * The order matters here. The list is sorted before filtering so that visiblePayments keeps
     * the sorted order. Filtering reapplies whatever search text is still in the field, and the
     * pending selection from the intent is applied to the filtered list before the counts and
     * selection total are refreshed.
     */
    public final void onPaymentsLoaded(final List list) {
        this.allPayments.clear();
        this.visiblePayments.clear();
        this.allPayments.addAll(list);
        Collections.sort(this.allPayments, new PaymentDateComparator());
        this.filterPayments(this.etSearchOrder.getText().toString());
        this.applyPendingPaymentSelection();
        this.listAdapter.notifyDataSetChanged();
        final List<Payment> visiblePayments = this.visiblePayments;
        final boolean b = visiblePayments == null || visiblePayments.isEmpty();
        this.llEmptyList.setVisibility(b ? View.VISIBLE : View.GONE);
        this.updateTotals();
        this.updateSelectionUi();
    }

    /**
     * Counts and sums the cost of selected payments across allPayments. A count of 1 uses the
     * singular string resource and any higher count uses the plural one, while 0 clears the label
     * and hides the hover bar. The total is written to tvTotal even when it is 0.
     */
    public final void updateSelectionUi() {
        if (this.visiblePayments == null) {
            return;
        }
        double d = 0.0;
        int i = 0;
        for (final Payment payment : this.allPayments) {
            if (payment.selected) {
                d += AppUtils.parseDouble(payment.Cost);
                ++i;
            }
        }
        // tvNumb is looked up in the hosting activity's views, not in this fragment's layout.
        final TextView textView = (TextView) this.requireActivity().findViewById(R.id.tvNumb);
        if (i == 0) {
            textView.setText("");
            this.hoverView.setVisibility(View.GONE);
        } else {
            this.hoverView.setVisibility(View.VISIBLE);
            if (i == 1) {
                textView.setText(this.getString(R.string.order_selected, i));
            } else {
                textView.setText(this.getString(R.string.orders_selected, i));
            }
        }
        this.tvTotal.setText(PriceFormatter.format(d));
    }

    /**
     * Shows the number of visible payments and the sum of their costs, whether or not they are
     * selected.
     */
    public final void updateTotals() {
        this.tvResultCount.setText(AppUtility.formatResultCount(this.getResources(), this.visiblePayments.size()));
        double d = 0.0;
        final Iterator visiblePayment = this.visiblePayments.iterator();
        while (visiblePayment.hasNext()) {
            d += AppUtils.parseDouble(((Payment) visiblePayment.next()).Cost);
        }
        this.tvTotalPrice.setText(PriceFormatter.format(d));
    }

    /**
     * Builds the numbered PayPal parameters for one cart item. For example, i=2, name "Inspection
     * fee", number null and amount 150.0 give
     * "&item_name_2=Inspection+fee&amount_2=150.0&item_number_2=". Only the name is URL-encoded.
     */
    public final String buildPayPalItemParams(final int i, final String s, String encode, final double n) throws UnsupportedEncodingException {
        if (encode == null) {
            encode = "";
        }
        return "&item_name_" + i + "=" + URLEncoder.encode(s, "utf-8") + "&amount_" + i
                + "=" + n + "&item_number_" + i + "=" + encode;
    }

    /**
     * Any visible dialog is dismissed first so that only one is ever open. The new dialog is
     * created only when at least one payment in allPayments is selected. It takes the total as the
     * text currently in tvTotal, so updateSelectionUi must have run since the last selection
     * change.
     */
    public final void showPaymentDialog() {
        final Fragment paymentDialog = this.paymentDialog;
        if (paymentDialog != null && paymentDialog.isVisible()) {
            this.paymentDialog.dismiss();
        }
        final ArrayList<Payment> list = new ArrayList<Payment>();
        for (final Payment payment : this.allPayments) {
            if (payment.selected) {
                list.add(payment);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        this.paymentDialog = new PaymentDialogFragment(list, this.tvTotal.getText().toString(), (PaymentDialogFragment.PaymentDialogListener) this);
        this.paymentDialog.showDialog(this.getChildFragmentManager());
    }

    public final void onPaymentSuccess() {
        final Fragment paymentDialog = this.paymentDialog;
        if (paymentDialog != null && paymentDialog.isVisible()) {
            this.paymentDialog.dismiss();
        }
        // Confirming this dialog calls onPaymentSuccessConfirmed, which clears the selection and
        // reloads.
        AppUtils.createOkDialog(this.getActivity(), null, "Payment Success", this::onPaymentSuccessConfirmed);
    }

    /**
     * Runs on the background thread started by startAlipayPayment, because PayTask.pay blocks
     * until the Alipay flow returns. The result is handed back to the UI thread for handling.
     */
    public final void runAlipayTask(final String s, final String s2) {
        final String pay = new PayTask(this.getActivity()).pay(s, true);
        final Activity activity = this.getActivity();
        // If the fragment is detached by the time pay returns, getActivity is null and the result
        // is dropped without handling.
        if (activity != null) {
            activity.runOnUiThread(() -> PaymentsFragment.this.handleAlipayResult(pay, s2, activity));
        }
    }

    /**
     * Builds the order string by appending sign and sign_type, each wrapped in double quotes, to
     * the server's pre-signed string. For example, "a=1", "XYZ" and "RSA" give
     * a=1&sign="XYZ"&sign_type="RSA".
     */
    public final void startAlipayPayment(final AlipayPayment alipayPayment, final String s) {
        String s2 = alipayPayment.alipayParametersBean.preString + "&sign=\"" + alipayPayment.alipayParametersBean.sign + "\"";
        final String string = s2 + "&sign_type=\"" + alipayPayment.alipayParametersBean.signType + "\"";
        new Thread(() -> PaymentsFragment.this.runAlipayTask(string, s)).start();
    }

    /**
     * The cart string goes to the PayPal activity as the "body" extra, and its result comes back
     * through onActivityResult under REQUEST_PAYPAL.
     */
    public final void startPayPal(final List list) {
        final String buildPayPalCart = this.buildPayPalCart(list);
        final Intent intent = new Intent(this.getActivity(), PaymentsPayPalActivity.class);
        intent.putExtra("body", buildPayPalCart);
        this.startActivityForResult(intent, REQUEST_PAYPAL);
    }

    /**
     * Asks the server for a signed Alipay order covering all selected payment ids, joined with
     * commas, for the given channel. The order is then forwarded to startAlipayPayment together
     * with the same channel label.
     */
    public final void requestAlipayOrder(final String s) {
        this.disposables.add(
                WebServiceApi.getAlipayPayment(
                        UserSession.getInstance().getToken(this.getContext()).userId,
                        s,
                        AppUtility.joinWithComma(this.getSelectedPaymentIds())
                )
                        .compose(SchedulerProvider.transformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(alipay -> this.onAlipayOrderReady(s, (AlipayPayment) alipay), error -> this.onError(error), this::hideLoading)
        );
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful PayPal return clears the selection and reloads; a cancel or any other
        // request code leaves the state as it is.
        if (requestCode == REQUEST_PAYPAL && resultCode == Activity.RESULT_OK) {
            this.clearSelection();
            this.loadPayments();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.payments_fragment, container, false);
        this.etSearchOrder = (EditText) inflate.findViewById(R.id.etSearchOrder);
        this.clearSearchButton = (ImageButton) inflate.findViewById(R.id.ibClearSearch);
        this.llEmptyList = inflate.findViewById(R.id.tvEmptyMessage);
        this.tvResultCount = (TextView) inflate.findViewById(R.id.tvResultCount);
        this.tvTotalPrice = (TextView) inflate.findViewById(R.id.tvTotalPrice);
        this.tvTotal = (TextView) inflate.findViewById(R.id.tvTotal);
        this.clearSearchButton.setOnClickListener(this::onClearSearchClicked);
        (this.swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeRefreshLayout)).setOnRefreshListener(this::onRefresh);
        this.listView = (ListView) inflate.findViewById(R.id.lvPayments);
        // The adapter reports checkbox changes back through onItemSelectionChanged.
        this.listAdapter = new PaymentsAdapter(this.getContext(), this.visiblePayments, (PaymentActionListener) this);
        this.listView.setAdapter(this.listAdapter);
        (this.btnPayNow = inflate.findViewById(R.id.btnPayNow)).setOnClickListener(this::onPayNowClicked);
        this.etSearchOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                // Filtering runs after every edit, including the clear triggered by
                // onClearSearchClicked.
                onSearchTextChanged(PaymentsFragment.this, s.toString());
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public void onTextChanged(final CharSequence text, final int n, final int n2, final int n3) {
                final boolean empty = TextUtils.isEmpty(PaymentsFragment.getSearchField(PaymentsFragment.this).getText());
                // The values 4 and 0 are View.INVISIBLE and View.VISIBLE, so the clear button
                // keeps its space while hidden.
                byte visibility = 4;
                if (!empty) {
                    visibility = 0;
                }
                getClearSearchButton(PaymentsFragment.this).setVisibility((int) visibility);
            }
        });
        this.hoverView = inflate.findViewById(R.id.llHover);
        return inflate;
    }

    @Override
    public void onItemSelectionChanged(final int position, final boolean isChecked) {
        this.updateSelectionUi();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the pull-to-refresh spinner, since every load stream reports completion
        // through this method.
        this.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the selection bar, because its tvNumb label lives in the activity and may be
        // stale after returning.
        this.updateSelectionUi();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Each time the fragment is shown it reloads, whereas onStart loads only while the visible
        // list is empty.
        this.loadPayments();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.visiblePayments.size() == 0) {
            this.loadPayments();
        }
    }

    @Override
    public void payWithAlipayCn() {
        requestAlipayOrder("ALIPAY_CN");
    }

    @Override
    public void payWithAlipayHk() {
        requestAlipayOrder("ALIPAY_HK");
    }

    @Override
    public void payWithPayPal() {
        this.showLoading();
        // Fetches the PayPal line items for the selected payments. startPayPal turns them into the
        // cart body and opens the PayPal activity.
        this.disposables.add(
                WebServiceApi.getPaymentItems(
                        UserSession.getInstance().getToken(this.getContext()).userId,
                        "paypal",
                        AppUtility.joinWithComma(this.getSelectedPaymentIds())
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> this.startPayPal((List) list), error -> this.onError(error), this::hideLoading)
        );
    }

}
