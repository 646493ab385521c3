/*
 * Shows the user's orders either as a list page or as a calendar page: both are child fragments in
 * one container, switched by hiding one and showing the other. reloadOrders asks three order
 * endpoints in parallel and zips their pages into one list. It then converts and sorts that list
 * and hands it to both children and to the calendar sync. A failure in one endpoint becomes an
 * empty page, and its error is collected and shown when the load completes. Cancel and change-date
 * actions first fetch the order's details from the endpoint for its service type, and open a
 * dialog only if the details allow it. A pending order uid is opened after the next successful
 * load, and sub-account changes after the first one flag a reload for later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.ui.CalendarDetailsActivity;
import com.prinevel.ui.fragments.OrderListFragment;
import com.prinevel.ui.view.AISwitch;
import com.prinevel.v2.model.order.Order;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.OrderAuditDetailResponse;
import com.prinevel.v2.webservices.model.OrderDetailResponse;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse2;
import com.prinevel.v2.webservices.model.OrderLTDetailResponse;
import com.prinevel.v2.webservices.model.Page;
import com.prinevel.webservices.objects.SubAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BookingsFragment extends BaseFragment implements RefreshListener {

    /**
     * Receives the detail fetched by loadOrderDetails; the three deliver methods adapt their
     * specific response types to this single callback.
     */
    public interface OnOrderDetailListener {
        void onDetailLoaded(OrderDetailResponse orderDetailResponse);
    }

    public OrderListFragment orderListFragment;
    public CalendarFragment calendarFragment;
    public ChangeDateDialog datePickerDialog;
    public CancelOrderDialog orderDialog;
    public SubAccountViewModel viewModel;
    public LoadTracker loadTracker;

    public User currentUser;

    /**
     * Maps page index to child: 0 is the list, 1 the calendar; showPage iterates indexes
     * 0..size-1, so keys must stay contiguous from 0.
     */
    public SparseArray<Fragment> pages = new SparseArray<>();
    /**
     * Stays -1 until showPage runs for the first time.
     */
    public int currentPage = -1;
    /**
     * Last successfully loaded orders, searched by findOrderByUid; a failed load leaves it
     * unchanged while both children are emptied.
     */
    public List<com.prinevel.de.Order> orders = new ArrayList<>();

    /**
     * Set by onSubAccountLoaded after the first emission and consumed by setUserVisibleHint once
     * the fragment is resumed.
     */
    public boolean needsReload = false;
    /**
     * Lets the first sub-account emission pass without flagging a reload, since onActivityCreated
     * already loads once.
     */
    public boolean firstLoad = true;

    /**
     * Set by setPendingOrderUid and cleared by openPendingOrder whether or not a matching order
     * was found.
     */
    public String pendingOrderUid;

    /* ============================= Factory ============================= */

    public static BookingsFragment newInstance(long selectedDate, int viewType) {
        // SELECTED_DATE seeds the calendar child in onCreate; a VIEW_TYPE of 0 starts on the list
        // page, and any other value starts on the calendar.
        Bundle args = new Bundle();
        args.putLong("SELECTED_DATE", selectedDate);
        args.putInt("VIEW_TYPE", viewType);

        BookingsFragment calendarFragment = new BookingsFragment();
        calendarFragment.setArguments(args);
        return calendarFragment;
    }

    /* ============================= Lifecycle ============================= */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadTracker = new LoadTracker();
        currentUser = UserSession.getInstance().getUser();

        // Stays 0 when no date was passed.
        long dateInMilli = 0;
        if (getArguments() != null && getArguments().containsKey("SELECTED_DATE")) {
            dateInMilli = getArguments().getLong("SELECTED_DATE");
            // Removing the key after reading means a later onCreate with the same arguments passes
            // 0 instead of reapplying the date.
            getArguments().remove("SELECTED_DATE");
        }

        // Reusing children that the child FragmentManager restored by tag avoids creating a second
        // pair on top of them after recreation.
        Fragment restoredCalendar = getChildFragmentManager().findFragmentByTag("calendar");
        Fragment restoredList = getChildFragmentManager().findFragmentByTag("order_list");
        calendarFragment = restoredCalendar instanceof CalendarFragment
                ? (CalendarFragment) restoredCalendar : CalendarFragment.newInstance(dateInMilli);
        orderListFragment = restoredList instanceof OrderListFragment
                ? (OrderListFragment) restoredList : new OrderListFragment();

        pages.put(0, orderListFragment);
        pages.put(1, calendarFragment);

        // Both children send refresh requests back to reloadOrders, so a single load feeds both
        // views.
        orderListFragment.setRefreshListener(this::reloadOrders);
        calendarFragment.setRefreshListener(this::reloadOrders);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_bookings, container, false);

        // A checked switch means the list page (see onViewTypeToggled).
        AISwitch swDisplayType = (AISwitch) view.findViewById(R.id.swDisplayType);
        swDisplayType.setDrawableIcons(R.drawable.ic_14dp_calendar, R.drawable.ic_14dp_list);
        swDisplayType.setOnCheckedChangeListener(
                (aiSwitch, isChecked) -> onViewTypeToggled(aiSwitch, isChecked));

        // Both children are added only once; when they were restored they are already added, and
        // adding them again would fail.
        if (!orderListFragment.isAdded() && !calendarFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.content_frame, orderListFragment, "order_list")
                    .add(R.id.content_frame, calendarFragment, "calendar").commit();
        }

        // For VIEW_TYPE 0, toggling the switch relies on its checked listener to show the list
        // page; a missing key defaults to 1, the calendar.
        if (getArguments() != null && getArguments().getInt("VIEW_TYPE", 1) == 0) {
            swDisplayType.toggle();
        } else {
            showCalendarPage();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The ViewModel is scoped to the activity, so the sub-account it holds is shared with
        // other fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(SubAccountViewModel.class);
        viewModel.subAccount.observe(getViewLifecycleOwner(), subAccount -> onSubAccountLoaded((SubAccount) subAccount));

        reloadOrders();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            analytics.setCurrentScreen(getActivity(), "CalendarScreen", null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code used by openOrderDetails; RESULT_OK from the details screen
        // triggers a refresh.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            reloadOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // While not resumed, the flag stays set, so the reload waits for a later call.
        if (isResumed() && needsReload) {
            reloadOrders();

            needsReload = false;
        }
    }

    /* ============================= Pages & Load Results ============================= */

    public final void showListPage() {
        showPage(0);
    }

    public final void showCalendarPage() {
        showPage(1);
    }

    /**
     * page must be a key in pages (0 or 1); every child is hidden first, so exactly one ends up
     * visible.
     */
    public void showPage(int page) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            transaction.hide(pages.get(i));
        }

        transaction.show(pages.get(page));
        transaction.commit();

        // Recorded right after commit, although the transaction itself runs asynchronously.
        currentPage = page;
    }

    // this method is triggered when the current order list from server is loaded
    public final void onOrdersLoaded(List orders) {
        // Ends the trace that reloadOrders started.
        loadTracker.stop(LoadTrace.LoadOrderList);

        this.orders = orders;

        calendarFragment.setOrders(orders);
        orderListFragment.setOrders(orders);

        CalendarSyncService.getInstance().syncOrders(orders);

        // Must run after this.orders is assigned, because findOrderByUid searches that field.
        openPendingOrder();
    }

    /**
     * Both children are emptied but this.orders and pendingOrderUid keep their values, so a
     * pending order waits for the next successful load.
     */
    public final void onOrdersLoadFailed(Throwable throwable) {
        List empty = new ArrayList<>();

        showError(throwable);

        calendarFragment.setOrders(empty);
        orderListFragment.setOrders(empty);
    }

    /**
     * Receives the errors recorded by the onErrorResumeNext handlers when the zipped load
     * completes; the list shows its empty state whenever at least one source failed.
     */
    public final void onLoadFinished(List<Throwable> events) {
        if (!events.isEmpty()) {
            for (Throwable event : events) {
                showError(event);
            }
        }

        orderListFragment.showEmptyState(!events.isEmpty());
    }

    /**
     * The first call only clears firstLoad; every later call flags a reload.
     */
    public final void onSubAccountLoaded(SubAccount user) {
        if (!firstLoad) {
            needsReload = true;
        }

        firstLoad = false;
    }

    private void onViewTypeToggled(View view, boolean isOn) {
        if (isOn) {
            showListPage();
        } else {
            showCalendarPage();
        }
    }

    /**
     * Handles a getPsiOrders failure: the error is recorded only if no network error is in the
     * list yet, so an outage that hits all three sources is shown once. The empty page returned
     * lets zip still emit, so the other sources' results survive.
     */
    public static ObservableSource recordBookingError(List<Throwable> errors, Throwable throwable) {
        if (!AppUtils.containsNetworkError(errors))
            errors.add(throwable);

        return AppUtils.createEmptyPageResult();
    }

    /**
     * Handles a getLTOrders failure in the same way.
     */
    public static ObservableSource recordAuditError(List<Throwable> errors, Throwable throwable) {
        if (!AppUtils.containsNetworkError(errors))
            errors.add(throwable);

        return AppUtils.createEmptyPageResult();
    }

    /**
     * Handles a getAuditOrders failure in the same way.
     */
    public static ObservableSource recordErrorForOrders(List<Throwable> errors, Throwable throwable) {
        if (!AppUtils.containsNetworkError(errors))
            errors.add(throwable);

        return AppUtils.createEmptyPageResult();
    }

    /**
     * Concatenates the PSI, LT and audit pages in that order and skips null or empty item lists;
     * for example 2 PSI items, an empty LT page and 3 audit items give 5.
     */
    public static List mergePageItems(Page bookings, Page audits, Page orders) {
        List merged = new ArrayList();

        if (bookings.pageItems != null && !bookings.pageItems.isEmpty())
            merged.addAll(bookings.pageItems);

        if (audits.pageItems != null && !audits.pageItems.isEmpty())
            merged.addAll(audits.pageItems);

        if (orders.pageItems != null && !orders.pageItems.isEmpty())
            merged.addAll(orders.pageItems);

        return merged;
    }

    /**
     * Every element must be a v2 Order; each is converted to the v1 type and the list is sorted by
     * OrderDateComparator.
     */
    public static List convertAndSortOrders(List responses) {
        List converted = new ArrayList<>();

        for (Order order : (List<Order>) responses) {
            converted.add(order.convertToOrderV1());
        }

        Collections.sort(converted, new OrderDateComparator());

        return converted;
    }

    /**
     * Broadcasts a main-navigation request for a refreshed bookings page, using the same
     * SELECTED_DATE and VIEW_TYPE keys that newInstance reads; surprise audits ask for the list
     * view (0).
     */
    public final void broadcastNavigateToBookings(com.prinevel.de.Order order, Date date) {
        Intent intent = new Intent("BROADCAST_MAIN_NAVIGATION");
        intent.putExtra("page", "bookings");
        intent.putExtra("REFRESH_PAGE", true);

        // When date is null, the extra is left out.
        if (date != null) {
            intent.putExtra("SELECTED_DATE", date.getTime());
        }

        if (order.isSurpriseAudit()) {
            intent.putExtra("VIEW_TYPE", 0);
        }

        intent.putExtra("INVOKED_FROM_TOOLBAR", true);

        // Requires an attached activity.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /* ============================= Loading ============================= */

    public void reloadOrders() {
        // Returns before any loading state is set when there is no network (the user is prompted)
        // or no current user.
        if (!AppUtils.isNetworkAvailableOrPrompt(getContext()))
            return;

        if (currentUser == null)
            return;

        orderListFragment.setLoading(true);
        calendarFragment.setLoading(true);

        loadTracker.start(LoadTrace.LoadOrderList);

        String requester = currentUser.getMixedUserId(requireActivity());
        // The PSI and audit calls share this service list, while the LT call sends its own list.
        String service_ = "15,17,20,22,23,25,30,40,50";
        // A new list for each load, captured by the three error handlers and by onLoadFinished.
        List<Throwable> errors = new ArrayList<>();

        // zip waits for one page from each source; because errors were turned into empty pages,
        // onOrdersLoadFailed is reached only when merging or converting throws.
        requestRunner.add(Observable.zip(
                WebServiceApi.getPsiOrders(requester, service_)
                        .onErrorResumeNext((Object throwable) -> recordBookingError(errors, (Throwable) throwable)),
                WebServiceApi.getLTOrders(requester, "10,20,21,22,23,24,25", null)
                        .onErrorResumeNext((Object throwable) -> recordAuditError(errors, (Throwable) throwable)),
                WebServiceApi.getAuditOrders(requester, service_)
                        .onErrorResumeNext((Object throwable) -> recordErrorForOrders(errors, (Throwable) throwable)),
                (bookings, audits, orders) -> {
                    return mergePageItems((Page) bookings, (Page) audits, (Page) orders);
                }
        )
                .map(response -> convertAndSortOrders((List) response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onOrdersLoaded((List) o), e -> onOrdersLoadFailed((Throwable) e)
                        , () -> onLoadFinished(errors)));
    }

    // the order with this uid is opened once the order list has loaded
    public void setPendingOrderUid(String orderUid) {
        pendingOrderUid = orderUid;
    }

    /**
     * Opens the details if the uid is in the loaded orders, otherwise shows a not-found dialog;
     * the uid is cleared in both cases, so it is tried only once.
     */
    public final void openPendingOrder() {
        if (pendingOrderUid != null) {
            com.prinevel.de.Order openingOrder = findOrderByUid(pendingOrderUid);

            if (openingOrder != null) {
                openOrderDetails(openingOrder);
            } else {
                AppUtils.createOkDialog(getContext(), null, getString(R.string.order_not_found), null);
            }

            pendingOrderUid = null;
        }
    }

    /* ============================= Actions ============================= */

    @Override
    public void onRefreshRequested() {
        reloadOrders();
    }

    public void openOrderDetails(com.prinevel.de.Order order) {
        Intent intent = new Intent(getActivity(), CalendarDetailsActivity.class);
        intent.putExtra("order", order);

        // Request code 100 is matched in onActivityResult to reload after the details screen
        // returns OK.
        startActivityForResult(intent, 100);
    }

    public final void showCancelDialog(com.prinevel.de.Order order) {
        // A previous dialog still on screen is dismissed before its reference is replaced.
        if (orderDialog != null && orderDialog.isVisible()) {
            orderDialog.dismiss();
        }

        String titleLabel = order.getClientRefOrQimaRef();

        // A confirmed cancellation reloads the orders.
        orderDialog = new CancelOrderDialog(titleLabel, order, () -> {
            reloadOrders();
        });

        orderDialog.showDialog(getChildFragmentManager());
    }

    public final void showEditDialog(com.prinevel.de.Order order) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        if (datePickerDialog != null && datePickerDialog.isVisible()) {
            datePickerDialog.dismiss();
        }

        // Uses RefNumber, falling back to RFQNumber when RefNumber is null or empty.
        String titleLabel = TextUtils.isEmpty(order.RefNumber) ? order.RFQNumber : order.RefNumber;

        // A chosen date is sent as a navigation broadcast rather than reloading here.
        datePickerDialog = new ChangeDateDialog(titleLabel, order, date -> broadcastNavigateToBookings(order, date));

        datePickerDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Opens the cancel dialog only after fetching details shows the order can be cancelled.
     */
    public void cancelOrder(com.prinevel.de.Order order) {
        loadOrderDetails(order, (detailResponse) ->
                onCancelCheckResult(order, detailResponse));
    }

    public void changeOrderDate(com.prinevel.de.Order order) {
        loadOrderDetails(order, (detailResponse) ->
                onEditCheckResult(order, detailResponse));
    }

    public com.prinevel.de.Order findOrderByUid(String orderUid) {
        for (com.prinevel.de.Order order : orders) {
            // Matching ignores case and returns the first match; each order's Uid must be
            // non-null.
            if (order.Uid.equalsIgnoreCase(orderUid)) {
                return order;
            }
        }

        return null;
    }

    /* ============================= Network Calls ============================= */

    public final void loadOrderDetails(com.prinevel.de.Order order, OnOrderDetailListener listener) {
        // The endpoint is chosen by service type; a type that is none of inspection, audit or LT
        // sends no request, and the listener never fires.
        if (!AppUtils.isNetworkAvailableOrPrompt(getContext()))
            return;

        String orderUid = order.Uid;
        ServiceType serviceType = order.ServiceType;

        if (serviceType.isInspection()) {
            showProgress();
            // The requester here is the session token's user id, not the mixed user id that
            // reloadOrders uses.
            String requester = UserSession.getInstance().getToken(getContext()).userId;

            requestRunner.add(WebServiceApi.getPsiOrder(requester, orderUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> deliverInspectionDetail(listener, (OrderInspectionDetailResponse2) o)
                    , e -> showError(e)
                    , this::hideProgress));
        } else if (serviceType.isAudit()) {
            showProgress();
            String requester = UserSession.getInstance().getToken(getContext()).userId;

            requestRunner.add(WebServiceApi.getAuditOrder(requester, orderUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> deliverAuditDetail(listener, (OrderAuditDetailResponse) o)
                    , e -> showError(e)
                    , this::hideProgress));
        } else if (serviceType.isLT()) {
            showProgress();
            String requester = UserSession.getInstance().getToken(getContext()).userId;

            requestRunner.add(WebServiceApi.getLTOrder(requester, orderUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> deliverLtDetail(listener, (OrderLTDetailResponse) o)
                    , e -> showError(e)
                    , this::hideProgress));
        }
    }

    /**
     * Does nothing once the fragment is detached; otherwise it shows either a cannot-cancel dialog
     * or the cancel dialog.
     */
    public final void onCancelCheckResult(com.prinevel.de.Order order, OrderDetailResponse response) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        if (!response.isCancelable()) {
            AppUtils.createOkDialog(getActivity(), null, getString(R.string.order_cant_cancel), null);
        } else {
            showCancelDialog(order);
        }
    }

    public final void onEditCheckResult(com.prinevel.de.Order order, OrderDetailResponse response) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        if (!response.isEditable()) {
            AppUtils.createOkDialog(getActivity(), null, getString(R.string.order_cant_edit), null);
        } else {
            showEditDialog(order);
        }
    }

    /**
     * Only the inspection response needs converting to an OrderDetailResponse; audit and LT
     * responses are passed on as they are.
     */
    public final void deliverInspectionDetail(OnOrderDetailListener listener, OrderInspectionDetailResponse2 orderDetailResponse) {
        hideProgress();

        listener.onDetailLoaded(orderDetailResponse.toOrderInspectionDetailResponse());
    }

    public final void deliverAuditDetail(OnOrderDetailListener listener, OrderAuditDetailResponse orderDetailResponse) {
        hideProgress();

        listener.onDetailLoaded(orderDetailResponse);
    }

    public final void deliverLtDetail(OnOrderDetailListener listener, OrderLTDetailResponse orderDetailResponse) {
        hideProgress();

        listener.onDetailLoaded(orderDetailResponse);
    }
}
