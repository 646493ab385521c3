/*
 * Shows a month calendar with a count of orders on each day and, beneath it, the orders whose
 * service date falls on the selected day. The full list arrives through setOrders and may come
 * before or after the view exists. showOrders and showDayOrders return early until calendarView
 * and adapter are set, and onCreateView then draws from whatever is held. Days are compared as
 * midnight Calendars made by dayOf, which serve both as map keys and as equality targets. Refresh
 * swipes go to refreshListener, and order actions go to a parent BookingsFragment if there is one.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.R;
import com.prinevel.de.Order;
import com.prinevel.ui.widgets.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Bookings tab's calendar page: a month calendar marking the days with orders, and the orders
 * of the selected day below it. Its actions go to the parent BookingsFragment, as the list page's
 * do.
 */
public class CalendarFragment extends BaseFragment implements OrderListAdapter.OrderActionListener {
    public CalendarView calendarView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View tvEmptyDay;
    public OrderListAdapter adapter;
    public RefreshListener refreshListener;

    /**
     * Replaced wholesale by setOrders; showOrders and showDayOrders each rescan it from the start.
     */
    public List<Order> orders = new ArrayList<>();
    /** The orders of the selected day, the list given to the adapter. */
    public final ArrayList<Order> dayOrders = new ArrayList<>();
    /** Midnight of the selected day. */
    public Calendar selectedDay;

    /**
     * A selectedDate of 0 selects today.
     */
    public static CalendarFragment newInstance(long selectedDate) {
        Bundle args = new Bundle();
        args.putLong("SELECTED_DATE", selectedDate);
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        calendarView = view.findViewById(R.id.calendarView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvEmptyDay = view.findViewById(R.id.tvEmptyMessage);
        ListView listView = view.findViewById(R.id.listView);
        // The adapter keeps dayOrders itself, so showDayOrders refills that same list and notifies
        // instead of building a new one.
        adapter = new OrderListAdapter(getActivity(), dayOrders, this);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefreshRequested();
            }
        });
        calendarView.setOnDateChangeListener(this::selectDay);
        calendarView.setOnMonthChangeListener(() -> {
        });

        long date = getArguments() != null ? getArguments().getLong("SELECTED_DATE") : 0;
        // selectedDay must be set before the two calendar calls below read it. A missing or 0 date
        // falls back to today.
        selectDay(dayOf(new Date(date > 0 ? date : System.currentTimeMillis())));
        calendarView.setDate(selectedDay.getTimeInMillis());
        calendarView.setSelectedDate(selectedDay.getTimeInMillis());
        showOrders();
        return view;
    }

    /**
     * A cleared calendar at midnight of the date's day, the form CalendarView compares its days
     * with.
     */
    public static Calendar dayOf(Date date) {
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar day = Calendar.getInstance();
        // Clearing first zeroes hour, minute, second and milliseconds, so a service at 14:35 on a
        // day becomes 00:00:00.000 of that day. Two orders on the same day therefore give equal
        // Calendars and the same map key.
        day.clear();
        day.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    public final void selectDay(Calendar day) {
        selectedDay = day;
        showDayOrders();
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
        // Stops the swipe spinner for a refresh that was in progress.
        setLoading(false);
        showOrders();
    }

    public void setLoading(boolean loading) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(loading);
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Marks each day with its number of orders; orders without a date are not on the calendar.
     */
    public final void showOrders() {
        if (calendarView == null) {
            return;
        }
        Map<Calendar, Integer> datesWithOrders = new HashMap<>();
        for (Order order : orders) {
            Date serviceDate = order.getServiceDate();
            if (serviceDate != null) {
                // Counts per day, so two orders on the same day leave that day's key at 2.
                datesWithOrders.merge(dayOf(serviceDate), 1, Integer::sum);
            }
        }
        calendarView.setDatesWithOrders(datesWithOrders);
        showDayOrders();
    }

    public final void showDayOrders() {
        if (adapter == null) {
            return;
        }
        dayOrders.clear();
        for (Order order : orders) {
            Date serviceDate = order.getServiceDate();
            // An order without a service date is never in the day list either.
            if (serviceDate != null && dayOf(serviceDate).equals(selectedDay)) {
                dayOrders.add(order);
            }
        }
        adapter.notifyDataSetChanged();
        // tvEmptyDay is set along with adapter in onCreateView, so the adapter check above also
        // covers it.
        tvEmptyDay.setVisibility(dayOrders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOrderSelected(Order order) {
        if (!order.ServiceType.canView()) {
            AppUtils.createOkDialog(getContext(), "", getString(R.string.sorry_this_order_cant_be_viewed_in_the_app), null);
            return;
        }
        // Outside a BookingsFragment parent, this and the two actions below are ignored.
        if (getParentFragment() instanceof BookingsFragment) {
            ((BookingsFragment) getParentFragment()).openOrderDetails(order);
        }
    }

    @Override
    public void onCancelClicked(Order order) {
        if (getParentFragment() instanceof BookingsFragment) {
            ((BookingsFragment) getParentFragment()).cancelOrder(order);
        }
    }

    @Override
    public void onChangeDateClicked(Order order) {
        if (getParentFragment() instanceof BookingsFragment) {
            ((BookingsFragment) getParentFragment()).changeOrderDate(order);
        }
    }
}
