/*
 * Shows a searchable, filterable list of the orders passed to setOrders, and forwards order
 * actions to the parent fragment when that parent is a BookingsFragment. The full set lives in
 * orders. filterOrders rebuilds filteredOrders, the list the adapter was built on, from a keyword
 * match plus the service-type checkboxes, then refreshes the result count and the adapter. Every
 * text edit and checkbox change reruns filterOrders with the current search text. Pull-to-refresh
 * only calls the listener given to setRefreshListener, so new data must come back through
 * setOrders.
 */
package com.prinevel.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.R;
import com.prinevel.de.Order;
import com.prinevel.de.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.Analytics2;
import unnamed.AppUtility;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.BookingsFragment;
import unnamed.OrderDateComparator;
import unnamed.OrderListAdapter;
import unnamed.OrderListFragmentBinding;

public class OrderListFragment extends BaseFragment implements OrderListAdapter.OrderActionListener {

    public OrderListFragmentBinding binding;
    /**
     * Complete order set from the last non-null setOrders call; it is never shown directly.
     */
    public List<Order> orders = new ArrayList<>();
    /**
     * The shown subset. The adapter holds this same list instance, so it is cleared and refilled
     * in place rather than reassigned.
     */
    public ArrayList<Order> filteredOrders = new ArrayList<>();
    public OrderListAdapter adapter;

    /**
     * Called on pull-to-refresh; without it, a swipe only stops the spinner.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = OrderListFragmentBinding.inflate(inflater, container, false);
        // The swipe is routed through stopRefreshing, which hands it on to refreshListener.
        binding.swipeRefreshLayout.setOnRefreshListener(this::stopRefreshing);
        adapter = new OrderListAdapter(getActivity(), filteredOrders, this);
        binding.listView.setAdapter(adapter);
        binding.ibClearSearch.setOnClickListener(this::clearSearch);
        binding.etSearchOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears only while there is search text.
                binding.ibClearSearch.setVisibility(TextUtils.isEmpty(binding.etSearchOrder.getText()) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs on the whole text after every edit.
                filterOrders(s.toString());
            }
        });
        binding.etSearchOrder.setOnEditorActionListener(this::onEditorAction);
        binding.btnFilter.setOnClickListener(this::onFilterButtonClick);
        binding.cbFilterLTs.setOnCheckedChangeListener(this::onSearchFilterChanged);
        // Checking Audits also reveals the surprise-audit option.
        binding.cbFilterAudits.setOnCheckedChangeListener(this::onAuditCheckedChanged);
        binding.cbFilterInspections.setOnCheckedChangeListener(this::onInspectionCheckedChanged);
        binding.cbSurpriseAudit.setOnCheckedChangeListener(this::onSurpriseAuditCheckedChanged);
        return binding.getRootLayout();
    }

    public final void onAuditCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binding.llSurpriseAuditFilter.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        filterOrders(binding.etSearchOrder.getText().toString());
    }

    public final void onInspectionCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        filterOrders(binding.etSearchOrder.getText().toString());
    }

    public final void onSurpriseAuditCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        filterOrders(binding.etSearchOrder.getText().toString());
    }

    // hiding/showing message
    public void showEmptyState(boolean show) {
        // Shown only when requested and there are no orders at all; if some orders exist but none
        // pass the filter, the message stays hidden.
        binding.tvEmptyMessage.setVisibility(!show || !orders.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCancelClicked(Order order) {
        Analytics2.logEvent("BtnCancelOrder", getScreenName());
        // Actions are delegated only when this fragment is nested in a BookingsFragment; otherwise
        // they do nothing.
        if (getParentFragment() instanceof BookingsFragment) {
            ((BookingsFragment) getParentFragment()).cancelOrder(order);
        }
    }

    @Override
    public void onOrderSelected(Order order) {
        // An order whose service type cannot be viewed gets an explanatory dialog instead of
        // opening.
        if (!order.ServiceType.canView()) {
            AppUtils.createOkDialog(getContext(), "", getString(R.string.sorry_this_order_cant_be_viewed_in_the_app), null);
            return;
        }
        if (getParentFragment() instanceof BookingsFragment) {
            ((BookingsFragment) getParentFragment()).openOrderDetails(order);
        }
    }

    @Override
    public void onChangeDateClicked(Order order) {
        Analytics2.logEvent("BtnChangeOrderDate", getScreenName());
        if (getParentFragment() instanceof BookingsFragment) {
            ((BookingsFragment) getParentFragment()).changeOrderDate(order);
        }
    }

    /**
     * Does nothing before the view exists. The visibility checks make a repeated call with the
     * same value return early, so the shimmer is not restarted. Both switches hide the empty
     * message.
     */
    public void setLoading(boolean loading) {
        if (binding == null) return;
        if (loading) {
            if (binding.layoutShimmer.getRoot().getVisibility() == View.VISIBLE) return;
            binding.layoutShimmer.getRoot().setVisibility(View.VISIBLE);
            binding.layoutShimmer.getRoot().showShimmer(true);
            binding.swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            if (binding.layoutShimmer.getRoot().getVisibility() == View.GONE) return;
            binding.layoutShimmer.getRoot().hideShimmer();
            binding.layoutShimmer.getRoot().setVisibility(View.GONE);
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        binding.tvEmptyMessage.setVisibility(View.GONE);
    }

    /**
     * Copies the given orders into orders instead of keeping the passed list, then reapplies the
     * current search text and checkboxes. A null list keeps the previous orders but still ends the
     * loading and refreshing states. Before the view exists, only the copy happens and filtering
     * is skipped.
     */
    public void setOrders(List<Order> filteredOrders) {
        setLoading(false);
        if (filteredOrders != null) {
            this.orders.clear();
            this.orders.addAll(filteredOrders);
            if (binding != null)
                filterOrders(binding.etSearchOrder.getText().toString());
        }
        if (binding != null)
            binding.swipeRefreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Forwards the refresh request to the owner, then hides the spinner at once; the new data
     * arrives separately through setOrders.
     */
    public final void stopRefreshing() {
        if (refreshListener != null) refreshListener.onRefresh();
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void clearSearch(View view) {
        // Emptying the text triggers afterTextChanged, which restores the unfiltered list.
        binding.etSearchOrder.setText("");
    }

    /**
     * Consumes only the Done action, hiding the keyboard and dropping focus; any other action
     * returns false and gets default handling.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();
            binding.etSearchOrder.clearFocus();
            return true;
        }
        return false;
    }

    public final void onFilterButtonClick(View v) {
        toggleFilterPanel();
    }

    private void onSearchFilterChanged(CompoundButton view, boolean checked) {
        filterOrders(binding.etSearchOrder.getText().toString());
    }

    /**
     * Hiding the panel also hides the surprise-audit row and tints the button black. Showing it
     * tints the button cerulean and shows the surprise-audit row only when Audits is checked.
     */
    public final void toggleFilterPanel() {
        if (binding.layoutFilter.getVisibility() == View.VISIBLE) {
            binding.layoutFilter.setVisibility(View.GONE);
            binding.llSurpriseAuditFilter.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(binding.btnFilter, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.general_text_black)));
            hideKeyboard();
        } else {
            binding.layoutFilter.setVisibility(View.VISIBLE);
            binding.llSurpriseAuditFilter.setVisibility(binding.cbFilterAudits.isChecked() ? View.VISIBLE : View.GONE);
            ImageViewCompat.setImageTintList(binding.btnFilter, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.cerulean)));
        }
    }

    /**
     * Works in two passes. First the keyword: an empty keyword keeps all orders in their given
     * order. Otherwise an order is kept when its RFQ number, reference, factory name or first
     * product description contains the keyword, ignoring case, and the matches are sorted with
     * OrderDateComparator. Second, if any type checkbox is checked, orders are dropped by service
     * type. With all three unchecked, no type filtering happens.
     */
    public final void filterOrders(String keyword) {
        filteredOrders.clear();
        if (TextUtils.isEmpty(keyword)) {
            filteredOrders.addAll(orders);
            updateListPadding(false);
        } else {
            // Lower-casing both sides with Locale.US keeps the match independent of the device
            // language; trim drops surrounding spaces.
            keyword = keyword.toLowerCase(Locale.US).trim();
            for (Order o : orders) {
                boolean add = false;
                add = add ||
                        (o.RFQNumber != null && o.RFQNumber.toLowerCase(Locale.US).contains(keyword));
                add = add ||
                        (o.RefNumber != null && o.RefNumber.toLowerCase(Locale.US).contains(keyword));
                add = add ||
                        (o.FactoryName != null && o.FactoryName.toLowerCase(Locale.US).contains(keyword));
                // Only the first product's description is searched.
                if (o.Products != null && o.Products.size() > 0 && !TextUtils.isEmpty(o.Products.get(0).Description)) {
                    add = add ||
                            (o.Products.get(0).Description.toLowerCase(Locale.US).contains(keyword));
                }
                if (add) {
                    filteredOrders.add(o);
                }
            }
            Collections.sort(filteredOrders, new OrderDateComparator());
            updateListPadding(true);
        }
        boolean excludeAudits = !binding.cbFilterAudits.isChecked();
        boolean excludeInspections = !binding.cbFilterInspections.isChecked();
        boolean excludeLts = !binding.cbFilterLTs.isChecked();
        boolean displaySurpriseAudits = binding.cbSurpriseAudit.isChecked();
        // Example: Audits checked, Inspections and LTs unchecked, surprise audits unchecked.
        // Unknown types, inspections, LTs and surprise audits are removed, and plain audits stay.
        if (binding.cbFilterAudits.isChecked() || binding.cbFilterInspections.isChecked() ||
                binding.cbFilterLTs.isChecked()) {
            // Walking backwards lets remove(i) run without shifting the items not yet visited.
            for (int i = filteredOrders.size() - 1; i >= 0; i--) {
                Order o = filteredOrders.get(i);
                // remove unknown
                if (o.ServiceType == ServiceType.UNKNOW) {
                    filteredOrders.remove(i);
                    continue;
                }
                // filter audits, inspections, labtestings
                if (excludeAudits && o.ServiceType.isAudit()) {
                    filteredOrders.remove(i);
                    continue;
                }
                if (excludeInspections && o.ServiceType.isInspection()) {
                    filteredOrders.remove(i);
                    continue;
                }
                if (excludeLts && o.ServiceType.isLT()) {
                    filteredOrders.remove(i);
                }
                if (binding.cbFilterAudits.isChecked() && !displaySurpriseAudits &&
                        o.isSurpriseAudit()) {
                    filteredOrders.remove(i);
                }
            }
            updateListPadding(true);
        }
        // The count and the adapter refresh run after both passes, so they reflect the final list.
        binding.tvSearchResultCount.setText(AppUtility.formatResultCount(getResources(), filteredOrders.size()));
        adapter.notifyDataSetChanged();
    }

    /**
     * show is true when a filter is active: the result count appears and the list loses its top
     * padding. false hides the count and restores the padding from order_list_padding_top.
     */
    private void updateListPadding(boolean show) {
        binding.tvSearchResultCount.setVisibility(show ? View.VISIBLE : View.GONE);
        int paddingTop = show ? 0 : (int) getResources().getDimension(R.dimen.order_list_padding_top);
        binding.listView.setPadding(binding.listView.getPaddingLeft(), paddingTop, binding.listView.getPaddingRight(), binding.listView.getPaddingBottom());
    }
}
