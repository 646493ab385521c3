package com.prinevel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prinevel.R;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStartup;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.Analytics2;
import unnamed.BookingsFragment;
import unnamed.CalendarSyncService;
import unnamed.CreateOrderDialog;
import unnamed.DashboardFragment;
import unnamed.MoreFragment;
import unnamed.OrderNavigator;
import unnamed.Preconditions2;
import unnamed.ReportCache;
import unnamed.ReportListFragment;
import unnamed.ScreenSetup;
import unnamed.UnreadCountListener;
import unnamed.UserSession;

/**
 * Main activity of the app.<br>
 * <br>
 * Contains user menu: <code>Reports, Bookings, Dashboard, More</code>
 */
public class MainActivity extends BaseActivity {

	public Intent pendingIntent;

	// View references
	public AppCompatImageView iconReports, iconDashboard, iconBookings, iconMore;
	public RelativeLayout tabReports, tabDashboard, tabBookings, tabMore;

	// Create order dialog
	public DialogFragment currentDialog;

	// App update check
	public AppUpdateManager updateManager;

	//region Life cycle methods

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!AppPrefs.isPrivileged()) {
			LoginActivity.start(this);
			finish();
			return;
		}

		setContentView(R.layout.main_activity);
		setStatusBarColor(R.color.white);

		iconReports = findViewById(R.id.icon_reports);
		iconDashboard = findViewById(R.id.icon_dashboard);
		iconBookings = findViewById(R.id.icon_bookings);
		iconMore = findViewById(R.id.icon_more);

		new ScreenSetup().apply(this);
		initFragments();
		initTabs();
		fetchCurrentUser();

		findViewById(R.id.btnCreateNew).setOnClickListener(this::showCreateOrderDialog);

		getBroadcastManager(this).registerReceiver(navigationReceiver, new IntentFilter("BROADCAST_MAIN_NAVIGATION"));
		Preconditions2.check(this);
		ActivityStartup.run(this);
		initUpdateManager();

		CalendarSyncService.getInstance().start();

		AppPrefs.incrementCheckRateAppCount();
		new Handler().postDelayed(this::checkAppRating, 5000);
	}

	@Override
	public void onDestroy() {
		getBroadcastManager(this).unregisterReceiver(navigationReceiver);
		if (null != updateManager) {
			updateManager.unregisterListener(updateListener);
		}
		super.onDestroy();
		ReportCache.resetInstance();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		getBroadcastManager(this).unregisterReceiver(messageCountReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter intentFilter = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
		getBroadcastManager(this).registerReceiver(messageCountReceiver, intentFilter);

		Analytics2.trackScreen("HomePageScreen");
		if (null != pendingIntent) {
			handleIntent(pendingIntent);
			pendingIntent = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		navigateToPage(getIntent().getStringExtra("page"));
	}

	//endregion

	//region Override methods

	@Override
	public void showSupportChat() {
		super.showSupportChat();
		updateFragmentsCount(0);
	}

	@Override
	public boolean isCustomToolbarEnabled() {
		return false;
	}

	//endregion

	//region Other methods

	public List<Fragment> getVisibleFragments() {
		ArrayList<Fragment> candidates = new ArrayList<>();
		for (WeakReference<Fragment> weakRef : attachedFragments) {
			Fragment fragment = weakRef.get();
			if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
				candidates.add(fragment);
			}
		}
		return candidates;
	}

	public LocalBroadcastManager getBroadcastManager(Context context) {
		return LocalBroadcastManager.getInstance(context.getApplicationContext());
	}

	//endregion

	//region Private methods

	/**
	 * Update logged in user.
	 */
	public final void fetchCurrentUser() {
		User currentUser = UserSession.getInstance().getUser();
		if (currentUser == null) return;
		disposables.add(WebServiceApi.getUser(currentUser.id)
				.subscribe(this::saveUser, Throwable::printStackTrace));
	}

	/**
	 * Display create order dialog.
	 *
	 * @param view sender.
	 */
	private void showCreateOrderDialog(View view) {
		if (currentDialog != null) {
			currentDialog.dismissAllowingStateLoss();
		}
		currentDialog = new CreateOrderDialog();
		currentDialog.show(getSupportFragmentManager(), "CreateOrder");
	}

	public final void setIconTint(boolean isSelected, AppCompatImageView icon) {
		ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(this, isSelected ? R.color.red_asia : R.color.menu_unselected)));
	}

	public final void showFragment(Fragment fragment) {
		detachVisibleFragments();
		FragmentTransaction transaction =
				getSupportFragmentManager()
						.beginTransaction();

		if (fragment.isAdded()) { // if the fragment is already in container
			transaction.show(fragment).commit();
			fragment.setUserVisibleHint(true);
		} else { // fragment needs to be put into the container
			transaction.add(R.id.main_content, fragment);
			transaction.commit();
		}
	}

	public final void checkAppRating() {
		if (reloginDialogShowing)
			return;

		if (!isSupportedApiLevel()) {
			return;
		}

		AppUtils.showReviewDialog(this);
		AppPrefs.setCheckRateAppCount(0);
	}

	public final boolean isSupportedApiLevel() {
		return AppPrefs.getCheckRateAppCount() >= 8;
	}

	public final void saveUser(User user) {
		UserSession.getInstance().saveUser(getApplicationContext(), user);
	}

	/**
	 * Pass the unread message count to the visible fragments.
	 */
	public final void updateFragmentsCount(int unreadCount) {
		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> candidates = getVisibleFragments();

		if (candidates != null) {
			FragmentTransaction transaction = fm.beginTransaction();
			for (Fragment fragment : candidates) {
				if (fragment instanceof UnreadCountListener) {
					((UnreadCountListener) fragment).updateUnreadCount(unreadCount);
				}
			}
			transaction.commit();
		}
	}

	public final void detachVisibleFragments() {
		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> attachedFragments = getVisibleFragments();
		if (attachedFragments != null) {
			FragmentTransaction transaction = fm.beginTransaction();
			for (Fragment fragment : attachedFragments) {
				if (fragment != null) {
					transaction.hide(fragment);
				}
			}
			transaction.commit();
		}
	}

	//endregion

	//region Inner classes
	public final BroadcastReceiver messageCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Freshchat.getInstance(MainActivity.this).getUnreadCountAsync(this::onUnreadCountLoaded);
		}

		public final void onUnreadCountLoaded(FreshchatCallbackStatus freshchatCallbackStatus, int unreadCount) {
			updateFragmentsCount(unreadCount);
		}
	};

	public final void handleIntent(Intent intent) {
		if (currentDialog != null) {
			currentDialog.dismiss();
		}
		String page = intent.getStringExtra("page");
		final boolean shouldRefreshPage = intent.getBooleanExtra("REFRESH_PAGE", false);
		if (shouldRefreshPage) {
			final long date = intent.getLongExtra("SELECTED_DATE", 0L);
			final int viewType = intent.getIntExtra("VIEW_TYPE", -1);
			bookingsFragment = BookingsFragment.newInstance(date, viewType);
			intent.removeExtra("REFRESH_PAGE");
		}
		navigateToPage(page);
	}

	public final void initFragments() {
		reportsFragment = new ReportListFragment();
		bookingsFragment = new BookingsFragment();
		dashboardFragment = new DashboardFragment();
		moreFragment = new MoreFragment();
	}

	public final void initTabs() {
		tabReports = findViewById(R.id.tabReports);
		tabBookings = findViewById(R.id.tabBookings);
		tabDashboard = findViewById(R.id.tabDashboard);
		tabMore = findViewById(R.id.tabMore);

		tabReports.setOnClickListener(tabClickListener);
		tabBookings.setOnClickListener(tabClickListener);
		tabDashboard.setOnClickListener(tabClickListener);
		tabMore.setOnClickListener(tabClickListener);

		tabReports.performClick();
	}

	public final void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
		// Check that an update is available
		if (appUpdateInfo.updateAvailability() ==
				UpdateAvailability.UPDATE_AVAILABLE
				// Check the type is FLEXIBLE
				&& appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
			try {
				updateManager.registerListener(updateListener);
				updateManager.startUpdateFlowForResult(appUpdateInfo,
						AppUpdateType.FLEXIBLE,
						this,
						8888);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void onUpdateStateChanged(InstallState state) {
		if (state.installStatus() != InstallStatus.DOWNLOADING) {
		}
		if (state.installStatus() == InstallStatus.DOWNLOADED) {
			showUpdateSnackbar();
		}
	}

	public final void showUpdateSnackbar() {
		Snackbar snackbar =
				Snackbar.make(
						findViewById(R.id.main_content),
						"An update has just been downloaded.",
						Snackbar.LENGTH_INDEFINITE);
		snackbar.setAction("RESTART", this::completeUpdate);
		snackbar.setActionTextColor(getResources().getColor(R.color.red_asia));
		snackbar.show();
	}

	public final void completeUpdate(View view) {
		updateManager.unregisterListener(updateListener);
		updateManager.completeUpdate();
	}

	public final void initUpdateManager() {
		updateManager = AppUpdateManagerFactory.create(this);
		updateManager.getAppUpdateInfo().addOnSuccessListener(result -> startUpdateFlow((AppUpdateInfo) result));
	}

	//endregion

	public void openPayment(String paymentId) {
		Intent intent = new Intent(this, PaymentsActivity.class);
		intent.putExtra("PAYMENT_ID", paymentId);
		startActivity(intent);
	}

	public final void navigateToPage(String target) {
		getIntent().removeExtra("page");
		if ("reports".equalsIgnoreCase(target)) {
			tabReports.performClick();

			if (getIntent().hasExtra("REPORT_ID")) {
				String reportId = getIntent().getStringExtra("REPORT_ID");
				reportsFragment.setPendingReportId(reportId);
				getIntent().removeExtra("REPORT_ID");
			}
		} else if ("PAYMENT_DETAILS".equals(target)) {
			tabMore.performClick();

			if (getIntent().hasExtra("PAYMENT_ID")) {
				String paymentDetails = getIntent().getStringExtra("PAYMENT_ID");
				openPayment(paymentDetails);
				getIntent().removeExtra("PAYMENT_ID");
			}
		} else if ("bookings".equalsIgnoreCase(target)) {
			tabBookings.performClick();
			if (getIntent().hasExtra("ORDER_ID")) {
				String orderUid = getIntent().getStringExtra("ORDER_ID");
				bookingsFragment.setPendingOrderUid(orderUid);
				getIntent().removeExtra("ORDER_ID");
			}
		} else if ("dashboard".equalsIgnoreCase(target)) {
			tabDashboard.performClick();
		} else if ("more".equalsIgnoreCase(target)) {
			tabMore.performClick();
		} else if ("reorder".equalsIgnoreCase(target)) {
			if (getIntent().hasExtra("ORDER_ID")) {
				tabReports.performClick();
				OrderNavigator.launch(this, true);
				getIntent().removeExtra("ORDER_ID");
			} else {
				tabBookings.performClick();
				startActivity(BookOrderActivity.createIntent(this, 1));
			}
		} else if ("neworder".equalsIgnoreCase(target)) {
			tabBookings.performClick();
			startActivity(BookOrderActivity.createIntent(this, 0));
		}
	}

	//region Constants, properties and variables

	public final List<WeakReference<Fragment>> attachedFragments = new ArrayList<>();
	public ReportListFragment reportsFragment;
	public BookingsFragment bookingsFragment;
	public DashboardFragment dashboardFragment;
	public MoreFragment moreFragment;

	//endregion

	//region Callback objects
	public final BroadcastReceiver navigationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
				new Handler().postDelayed(() -> handleNavigationIntent(intent), 300);
			} else {
				pendingIntent = intent;
			}
		}

		public final void handleNavigationIntent(Intent intent) {
			handleIntent(intent);
		}
	};

	public final InstallStateUpdatedListener updateListener = (InstallStateUpdatedListener) this::onUpdateStateChanged;

	//endregion

	@Override
	public void onAttachFragment(Fragment fragment) {
		attachedFragments.add(new WeakReference<>(fragment));
	}

	public final View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setIconTint(false, iconReports);
			setIconTint(false, iconBookings);
			setIconTint(false, iconDashboard);
			setIconTint(false, iconMore);

			if (v == tabReports) {
				setIconTint(true, iconReports);
				showFragment(reportsFragment);
			} else if (v == tabBookings) {
				setIconTint(true, iconBookings);
				showFragment(bookingsFragment);
			} else if (v == tabDashboard) {
				setIconTint(true, iconDashboard);
				showFragment(dashboardFragment);
			} else if (v == tabMore) {
				setIconTint(true, iconMore);
				showFragment(moreFragment);
			}
		}
	};
}
