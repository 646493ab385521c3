/*
 * Shows a searchable, filterable list of past orders that the user can reorder. reloadOrders
 * fetches inspection, lab-test and audit pages in parallel and merges them. showOrders converts
 * the merged list, sorts it by date and stores it in the orders field. applyFilter then runs a
 * FilterTask, which narrows that list by search text and type checkboxes in the background and
 * installs a new adapter. Text edits are debounced through FilterHandler, while checkbox changes
 * filter at once. Tapping an item creates a new order from it and opens it.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.R;
import com.prinevel.de.Order;
import com.prinevel.de.ServiceType;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.OrderDetailResponse;
import com.prinevel.v2.webservices.model.Page;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReorderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * The handler holds the fragment only weakly, so a pending debounced message does not keep the
	 * fragment reachable.
	 */
	public final FilterHandler handler = new FilterHandler(this);
	public ListView	ordersList;
	public TextView	emptyMessage;
	public EditText	searchEdit;
	public View		filterLayout;
	public ImageButton				clearSearchButton;
	public SwipeRefreshLayout		refreshLayout;
	public TextView searchResultCount;
	public AppCompatImageButton	filterButton;
	public CheckBox				ltsCheck;
	public CheckBox				auditsCheck;
	public CheckBox				inspectionsCheck;

	/**
	 * This field is null until the first load finishes. Until then FilterTask returns null and
	 * nothing is displayed.
	 */
	public List orders;
	public ReorderReportsAdapter adapter;

	/**
	 * Any message, whatever its what value, reruns applyFilter if the fragment is still reachable.
	 */
	public static class FilterHandler extends Handler {
		public final WeakReference ownerRef;
		public FilterHandler(ReorderFragment owner) {
			ownerRef = new WeakReference(owner);
		}
		@Override
		public void handleMessage(Message message)
		{
			ReorderFragment owner = (ReorderFragment) ownerRef.get();
			if (owner != null) {
				owner.applyFilter();
			}
		}
	}


	/**
	 * Each of the three requests turns a failure into an empty page, so zip always receives three
	 * values and one failing source does not cancel the others. Errors are collected in a shared
	 * list and shown in onLoadComplete only after the list is displayed. An error is recorded
	 * unless AppUtils.containsNetworkError already finds one in the list.
	 */
	public final void reloadOrders() {
		final List<Throwable> errors = new ArrayList();
		emptyMessage.setVisibility(View.GONE);
		String userId = UserSession.getInstance().getToken(getContext()).userId;
		// The network calls run on the io scheduler and the results are delivered on the main
		// thread, because showOrders touches views.
		disposables.add(Observable.zip(WebServiceApi.getPsiOrders(userId, null)
			.onErrorResumeNext((e) -> {
				if (!AppUtils.containsNetworkError(errors))
					errors.add(e);
				return AppUtils.createEmptyPageResult();
			}),
			WebServiceApi.getLTOrders(userId, "10,20,21,22,23,24,25,26,28", "reorder")
				.onErrorResumeNext((e) -> {
					if (!AppUtils.containsNetworkError(errors))
						errors.add(e);
					return AppUtils.createEmptyPageResult();
				}),
			WebServiceApi.getAuditOrders(userId, null)
				.onErrorResumeNext((e) -> {
					if (!AppUtils.containsNetworkError(errors))
						errors.add(e);
					return AppUtils.createEmptyPageResult();
				}),
			(inspections, labTests, audits) -> ReorderFragment.mergePages((Page) inspections, (Page) labTests, (Page) audits))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(SchedulerProvider.computation())
				.subscribe((list) -> {
					// Runs for the merged list, also when all three pages are empty.
					showOrders(list);
				}, (error)-> {
					showError(error);
				}, () -> {
					// 正常完成
					onLoadComplete(errors);
				})
			);
	}

	public static boolean isNotEmpty(List list) {
		return !list.isEmpty();
	}

	/**
	 * Concatenates the item lists in argument order, which the zip call fills as inspections, lab
	 * tests, then audits. A null or empty item list is skipped and the result is never null. For
	 * example, 2, 0 and 3 items give a list of 5. The order is later replaced by the date sort in
	 * showOrders.
	 */
	public static List mergePages(Page order, Page audit, Page bookings) {
		List items = new ArrayList();
		if (order.pageItems != null && !order.pageItems.isEmpty()) {
			items.addAll(order.pageItems);
		}
		if (audit.pageItems != null && !audit.pageItems.isEmpty()) {
			items.addAll(audit.pageItems);
		}
		if (bookings.pageItems != null && !bookings.pageItems.isEmpty()) {
			items.addAll(bookings.pageItems);
		}
		return items;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		analytics.setCurrentScreen(getActivity(), "ReorderScreen", null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching it to the container, because the fragment
		// framework attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.reorder_fragment, container, false);
		searchEdit = (EditText) rootView.findViewById(R.id.etSearchOrder);
		clearSearchButton = (ImageButton) rootView.findViewById(R.id.ibClearSearch);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
		filterButton = (AppCompatImageButton) rootView.findViewById(R.id.btnFilter);
		ltsCheck = (CheckBox) rootView.findViewById(R.id.cbFilterLTs);
		auditsCheck = (CheckBox) rootView.findViewById(R.id.cbFilterAudits);
		inspectionsCheck = (CheckBox) rootView.findViewById(R.id.cbFilterInspections);
		filterLayout = rootView.findViewById(R.id.layoutFilter);
		ordersList = (ListView) rootView.findViewById(R.id.lvOrdersList);
		emptyMessage = (TextView) rootView.findViewById(R.id.tvEmptyMessage);
		searchResultCount = (TextView) rootView.findViewById(R.id.tvSearchResultCount);
		ordersList.setOnItemClickListener(this);
		searchEdit.setOnEditorActionListener((textView, actionId, event) -> onEditorAction(textView, actionId, event));
		clearSearchButton.setOnClickListener((v) -> onClearClick(v));
		refreshLayout.setOnRefreshListener(() -> onRefreshRequested());
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the field holds text.
				clearSearchButton.setVisibility(searchEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Debounce: each edit cancels the pending message and schedules a new one, so
				// typing "abc" quickly filters once, 300 ms after the last key.
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 300L);
			}
		});
		// Checkbox changes call applyFilter directly, with no debounce.
		ltsCheck.setOnCheckedChangeListener((view, checked) -> onLtsChecked(view, checked));
		auditsCheck.setOnCheckedChangeListener((view, checked) -> onAuditsChecked(view, checked));
		inspectionsCheck.setOnCheckedChangeListener((view, checked) -> onInspectionsChecked(view, checked));
		filterButton.setOnClickListener((v) -> onFilterButtonClick(v));

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load starts here, once the views captured in onCreateView exist.
		reloadOrders();
	}

	@Override
	public void refresh() {
		super.refresh();
		reloadOrders();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		// Positions refer to the current adapter, which showResults rebuilds from the filtered
		// list, so the click maps to the order as it is shown.
		final Order o = (Order) adapter.getItem(position);
		if (o == null) {
			return;
		}

		// Service types that do not allow reordering get an informational dialog and no request.
		if (!o.ServiceType.canReorder()) {
			String message = getString(R.string.reorder_not_available_msg);
			AppUtils.createOkDialog(getActivity(), "", message, null);
			return;
		}
		// 尝试重新下单
		disposables.add(OrderManager.createOrder(UserSession.getInstance().getToken(getContext()).userId, o.Uid, o.ServiceType)
			.observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(SchedulerProvider.computation())
			.subscribe((data)-> {
				onOrderDetailLoaded(o, data);
			}, (error) -> {
				showError(error);
			}, () -> {
				hideLoading();
			})
		);
	}
	public final void onOrderDetailLoaded(Order o, OrderDetailResponse data) {
		// When validation rejects the order detail, nothing is opened.
		if (!ProductCatalog.validateReorder(o.ServiceType, data, getActivity())) {
			return;
		}
		openOrder(data, o.ServiceType);
	}

	/**
	 * The search text and checkbox states are read here on the main thread and passed into the
	 * task. typeFiltered is true when at least one box is checked. For example, if only audits is
	 * checked, the task is told to drop inspections and lab tests. If no box is checked, no type
	 * filtering happens at all.
	 */
	public final void applyFilter()
	{
		String searchString = searchEdit.getText().toString();
		boolean	isExcludeAudit = !auditsCheck.isChecked();
		boolean	isExcludeBookings = !inspectionsCheck.isChecked();
		boolean isExcludeRetailerLT = !ltsCheck.isChecked();
		boolean typeFiltered = auditsCheck.isChecked() || ltsCheck.isChecked() || inspectionsCheck.isChecked();
		FilterTask bgTask = new FilterTask(searchString, typeFiltered, isExcludeBookings, isExcludeAudit, isExcludeRetailerLT);
		bgTask.execute();
	}
	private void openOrder(OrderDetailResponse order, ServiceType type) {
		OrderManager.create(order, type, true);
		// The order is opened only if creating it produced an instance and the fragment is still
		// attached to an activity.
		if (OrderManager.getInstance() == null || getActivity() == null) {
			return;
		}
		OrderNavigator.openOrder(getActivity(), type, order, true);
	}



	public final void onFilterButtonClick(View v) {
		toggleFilterPanel();
	}

	private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// The Done action hides the keyboard, clears focus and consumes the event. Other actions
		// return false so the default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			AppUtils.hideKeyboardForEditText(searchEdit, getContext());
			searchEdit.clearFocus();
			return true;
		}
		return false;
	}

	private void onClearClick(View v) {
		// Setting the text fires the TextWatcher, so the full list comes back after the debounce
		// delay.
		searchEdit.setText("");
	}

	private void onRefreshRequested() {
		// The pull-to-refresh spinner is stopped at once and the current rows are cleared while
		// the reload runs.
		refreshLayout.setRefreshing(false);
		if (adapter != null) {
			adapter.clear();
		}
		reloadOrders();
	}

	private void onLtsChecked(CompoundButton button, boolean checked) {
		applyFilter();
	}
	private void onAuditsChecked(CompoundButton button, boolean checked) {
		applyFilter();
	}
	private void onInspectionsChecked(CompoundButton button, boolean checked) {
		applyFilter();
	}

	private void toggleFilterPanel() {
		if (filterLayout.getVisibility() == View.VISIBLE) {
			filterLayout.setVisibility(View.GONE);
			// The icon tint reflects the panel state: black when the panel is closed, cerulean
			// when it is open.
			ImageViewCompat.setImageTintList(filterButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.general_text_black)));
			hideKeyboard();

		} else {
			filterLayout.setVisibility(View.VISIBLE);
			ImageViewCompat.setImageTintList(filterButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.cerulean)));
		}
	}

	/**
	 * Each loaded item is converted to the Order type used by the adapter and FilterTask, then
	 * sorted in place with OrderDateComparator. The stored field and the sorted list are the same
	 * object. The empty message, hidden when reloadOrders starts, is shown again only when nothing
	 * came back. Rows appear only through applyFilter.
	 */
	public final void showOrders(List orders) {
		List filtered = new ArrayList();
		for (Object o : orders) {
			com.prinevel.v2.model.order.Order order = (com.prinevel.v2.model.order.Order)o;
			filtered.add(order.convertToOrderV1());
		}
		this.orders = filtered;
		Collections.sort(filtered, new OrderDateComparator());
		if (this.orders.isEmpty()) {
			emptyMessage.setVisibility(View.VISIBLE);
		}
		applyFilter();
	}

	/**
	 * Loading is hidden first, then each error collected during reloadOrders is shown in turn.
	 */
	public final void onLoadComplete(List errors) {
		hideLoading();
		if (!errors.isEmpty()) {
			for (Object o : errors) {
				showError((Throwable) o);
			}
		}

	}

	/**
	 * Inner class that reads the fragment's orders and views. doInBackground filters off the main
	 * thread, and onPostExecute applies the result on the main thread.
	 */
	public class FilterTask extends AsyncTask<Void, Void, List> {

		public FilterTask(String searchString, boolean typeFiltered, boolean inspectionsChecked, boolean auditsChecked, boolean ltsChecked) {
			query = searchString;
			excludeInspections = inspectionsChecked;
			excludeAudits = auditsChecked;
			excludeLts = ltsChecked;
			filterByType = typeFiltered;
		}

		public final boolean filterByType;
		public final boolean excludeInspections;
		public final boolean excludeAudits;
		public final boolean excludeLts;
		public String query;

		public List	filterOrders(Void... params) {
			if (orders != null) {
				List filteredOrders = new ArrayList();
				// An empty or null query keeps every order before type filtering.
				if (TextUtils.isEmpty(query)) {
					filteredOrders.addAll(orders);
				} else {
					// The query is lowercased and trimmed and stored back, so showResults sees the
					// trimmed form. A query of "  " becomes "". Because contains("") is always
					// true, every order with a non-null RFQ number, reference number, factory name
					// or first product is kept.
					query = query.toLowerCase(Locale.US).trim();

					boolean containsRFQ;
					boolean containsRef;
					boolean containsFactory;
					boolean containsService;

					for (Object order : orders) {
						containsRFQ = ((Order) order).RFQNumber != null && ((Order) order).RFQNumber.toLowerCase(Locale.US).contains(query);
						containsRef = ((Order) order).RefNumber != null  && ((Order) order).RefNumber.toLowerCase(Locale.US).contains(query);
						containsFactory = ((Order) order).FactoryName != null && ((Order)order).FactoryName.toLowerCase(Locale.US).contains(query);
						containsService = false;
						// Only the first product's description is searched.
						if(((Order) order).Products != null && ((Order) order).Products.size() > 0)
						containsService = ((Order) order).Products.get(0).Description.toLowerCase(Locale.US).contains(query);

						if (containsRFQ || containsRef || containsFactory || containsService) {
							filteredOrders.add(order);
						}
					}
				}

				// reset search with filter condition
				if (filterByType) {

					// The loop walks backwards so that removing an index does not shift entries
					// not yet visited. Orders of type UNKNOW are always dropped while type
					// filtering is on. Other orders are dropped when their type's exclude flag is
					// set.
					for (int index = filteredOrders.size() - 1; index >= 0; --index) {
						final Order o = (Order) filteredOrders.get(index);
						if (o.ServiceType == ServiceType.UNKNOW) {
							filteredOrders.remove(index);
						} else if (excludeAudits && o.ServiceType.isAudit()) {
							filteredOrders.remove(index);
						} else if (excludeInspections && o.ServiceType.isInspection()) {
							filteredOrders.remove(index);
						} else if (excludeLts && o.ServiceType.isLT()) {
							filteredOrders.remove(index);
						}
					}
				}

				return filteredOrders;
			}
			// Null means the orders are not loaded yet, and showResults then changes nothing.
			return null;
		}

		public void showResults(List filteredOrders) {
			if (filteredOrders != null) {
				// The count is hidden when there is neither a query nor a type filter, or when
				// nothing matched. Otherwise it shows the formatted number of matches.
				if (query.isEmpty() && !filterByType) {
					searchResultCount.setVisibility(View.GONE);
				} else {
					searchResultCount.setVisibility(filteredOrders.isEmpty() ? View.GONE : View.VISIBLE);
					searchResultCount.setText(AppUtility.formatResultCount(getResources(), filteredOrders.size()));
				}

				// A new adapter is built for each result, which keeps onItemClick positions in
				// step with the filtered list.
				adapter = new ReorderReportsAdapter(getActivity(), filteredOrders);
				ordersList.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}
		}

		@Override
		public List doInBackground(Void... params) {
			return filterOrders(params);
		}

		@Override
		public void onPostExecute(List filteredOrders) {
			showResults(filteredOrders);
		}
	}

}
