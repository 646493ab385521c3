/*
 * Builds the account and app menu screen: onCreate loads the session user's sub accounts,
 * onCreateView inflates the layout and shows the app version and user name, and onActivityCreated
 * wires every row to onClick, shows the news badge and fills the sub account spinner. onClick
 * routes each row to an activity launch, an analytics event, the support chat or a logout request.
 * The chat unread badge is refreshed from Freshchat on resume and whenever the fragment becomes
 * visible again, arriving through onUnreadCountLoaded. Choosing a sub account in the spinner
 * writes it to the user session and to the activity-scoped view model.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.prinevel.R;
import com.prinevel.ui.BaseActivity;
import com.prinevel.ui.CalendarSyncSettingActivity;
import com.prinevel.ui.DeleteAccountActivity;
import com.prinevel.ui.LoginActivity;
import com.prinevel.ui.NewsActivity;
import com.prinevel.ui.PaymentsActivity;
import com.prinevel.ui.SendFeedbackActivity;
import com.prinevel.ui.SettingsPersonalInfoActivity;
import com.prinevel.ui.SupplierListActivity;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.webservices.objects.SubAccount;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MoreFragment extends BaseFragment implements View.OnClickListener, UnreadCountListener {
    public TextView nameView;
    public TextView versionView;
    public View paymentsLayout;
    public View profileLayout;
    public View calendarSyncLayout;

    public View shareLayout;
    public View rateAppLayout;
    public View rateStoreLayout;
    public View deleteAccountLayout;
    public View logoutLayout;

    public View chatLayout;
    public View newsLayout;
    public View selectAccountLayout;
    public View selectAccountLabel;
    public View suppliersLayout;

    public TextView freshchatUnreadView;
    public TextView newsUnreadCountView;
    public Spinner accountSpinner;

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity; it must be set before the spinner listener can fire.
     */
    public SubAccountViewModel viewModel;
    /**
     * Starts empty and is replaced in onCreate only when a user is in session, so with no user the
     * spinner is never filled.
     */
    public List<SubAccount> subAccounts = new ArrayList<>();

    @Override
    public void updateUnreadCount(int unreadCount) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout; for example 0 hides it
        // while 3 shows "3", and the text is set in both cases.
        freshchatUnreadView.setVisibility((unreadCount == 0) ? View.INVISIBLE : View.VISIBLE);
        freshchatUnreadView.setText(String.format("%d", unreadCount));
    }

    /**
     * sends user to Delete Account Activity
     */
    public final void openDeleteAccount() {
        Analytics2.logEvent("delete_account", MoreFragment.class.getSimpleName());

        Intent deleteAccountIntent = new Intent(getActivity(), DeleteAccountActivity.class);

        startActivity(deleteAccountIntent);
    }

    /**
     * sends user to Login Activity
     */
    public final void navigateToLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK plus CLEAR_TASK makes the login screen the root of a fresh task, removing this
        // activity and everything behind it so Back cannot return to the signed-in screens.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }

    /**
     * handles server response when trying to logout clients
     *
     * @param response server response
     */
    public final void onLogoutResponse(Object response) {
        // The response content is ignored; any emission from the token deletion leads straight to
        // login.
        navigateToLogin();
    }

    /**
     * callback when unread count is loaded
     *
     * @param userFriendlyResponse status of the operation
     * @param unreadCount          number of unread messages
     */
    public final void onUnreadCountLoaded(FreshchatCallbackStatus userFriendlyResponse, int unreadCount) {
        // The callback status is not checked; the count is shown as delivered.
        updateUnreadCount(unreadCount);
    }

    /**
     * share app content
     *
     * @param view target view
     */
    public void shareApp(View view) {
        analytics.logEvent("share_app", null);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The share text is stored as HTML and converted to a Spanned so receiving apps get styled
        // text; the type is set to text/html to match.
        final Spanned content = Html.fromHtml(getString(R.string.share_app_content), Html.FROM_HTML_MODE_LEGACY);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_title));

        sendIntent.setType("text/html");
        // Wrapping in a chooser shows the app picker with the share_via title instead of going to
        // a remembered default.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    /**
     * opens payments activity.
     */
    public void openPayments() {
        // requireActivity throws IllegalStateException if the fragment is not attached, unlike
        // getActivity used in other methods here.
        Intent switcherIntent = new Intent(requireActivity(), PaymentsActivity.class);
        startActivity(switcherIntent);
    }

    /**
     * rate app
     */
    public final void rateApp() {
        analytics.logEvent("rate_app", null);
        AppUtility.openPlayStoreListing(requireActivity());
    }

    /**
     * open send feedback activity
     */
    public final void sendFeedback() {
        analytics.logEvent("send_feedback", null);
        startActivity(new Intent(getActivity(), SendFeedbackActivity.class));
    }

    /**
     * extracts application version and show it on version textview
     */
    public final void showAppVersion() {
        // Stays empty if the package lookup fails, so the version line is still shown, just
        // without a version number.
        String versionName = "";
        try {
            PackageManager packageManager = requireActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(requireActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionView.setText(String.format(getString(R.string.about_ai_version), versionName));
    }

    /**
     * gets unread count from freshchat and update it on views
     */
    public final void refreshUnreadCount() {
        // The result arrives asynchronously through onUnreadCountLoaded, which updates the chat
        // badge.
        Freshchat.getInstance(requireActivity()).getUnreadCountAsync(this::onUnreadCountLoaded);
    }

    /**
     * readys account spinner by filling it with sub accounts and setting up listeners on choosing an account
     */
    public final void setupAccountSpinner() {
        // With no sub accounts nothing is set up and the label and row keep whatever visibility
        // the layout gives them.
        if (!subAccounts.isEmpty()) {
            selectAccountLabel.setVisibility(View.VISIBLE);
            selectAccountLayout.setVisibility(View.VISIBLE);

            accountSpinner.setAdapter(new ArrayAdapter<SubAccount>(requireActivity(), R.layout.layout_spinner_item, subAccounts) {
                @Override
                public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                    // Rows are recycled when convertView is given; the inflated layout's root must
                    // be a TextView because it is cast directly.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.spinner_dropdown_item, parent, false);
                    }
                    TextView accountNameTextView = (TextView) convertView;
                    accountNameTextView.setText(subAccounts.get(position).companyName);
                    return accountNameTextView;
                }

                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_spinner_item, parent, false);
                    }
                    TextView accountNameTextView = (TextView) convertView;
                    accountNameTextView.setText(subAccounts.get(position).companyName);
                    return accountNameTextView;
                }
            });

            // The listener is attached before setSelection below, so the restored selection can
            // also go through onItemSelected.
            accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The report cache is reset before the new sub account is stored in the
                    // session and passed to the view model.
                    ReportCache.resetInstance();
                    SubAccount selectedSubAccount = subAccounts.get(position);
                    UserSession.getInstance().setCurrentSubAccount(requireActivity(), selectedSubAccount);
                    viewModel.selectSubAccount(selectedSubAccount);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            String currentSubAccountToken = UserSession.getInstance().getCurrentSubAccount(requireActivity());
            // The saved token picks the initial row: for tokens [a, b, c] and a saved b,
            // accountToSet becomes 1; with no saved token or no match it stays 0, the first sub
            // account.
            int accountToSet = 0;

            if (currentSubAccountToken != null) {
                for (int i = 0; i < subAccounts.size(); ++i) {
                    if (subAccounts.get(i).token.equals(currentSubAccountToken)) {
                        accountToSet = i;
                        break;
                    }
                }
            }

            accountSpinner.setSelection(accountToSet);
        }
    }

    /**
     * shows user's first and last name respectively on user name textview
     */
    public final void showUserName() {
        final User user = UserSession.getInstance().getUser();

        // Without a session user the name view is left unchanged.
        if (user == null) return;

        final String firstName = user.firstName, lastName = user.lastName;

        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            nameView.setText(R.string.na);
            return;
        }

        // Joining with a space and trimming drops the gap when one part is empty: first "Ann" and
        // last "" give "Ann".
        final String firstLastName = (AppUtility.emptyIfNull(firstName) + " " + AppUtility.emptyIfNull(lastName)).trim();

        nameView.setText(firstLastName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so the same SubAccountViewModel instance is seen by other
        // fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(SubAccountViewModel.class);

        newsLayout = findView(R.id.layoutNews);
        newsLayout.setOnClickListener(this);

        suppliersLayout = findView(R.id.layoutSuppliers);
        suppliersLayout.setOnClickListener(this);

        paymentsLayout = findView(R.id.layoutPayments);
        paymentsLayout.setOnClickListener(this);

        profileLayout = findView(R.id.layoutProfile);
        profileLayout.setOnClickListener(this);

        calendarSyncLayout = findView(R.id.layoutCalendarSync);
        calendarSyncLayout.setOnClickListener(this);

        shareLayout = findView(R.id.layoutShare);
        shareLayout.setOnClickListener(this);

        rateAppLayout = findView(R.id.layoutRateApp);
        rateAppLayout.setOnClickListener(this);

        deleteAccountLayout = findView(R.id.layoutDeleteAccount);
        deleteAccountLayout.setOnClickListener(this);

        logoutLayout = findView(R.id.layoutLogout);
        logoutLayout.setOnClickListener(this);

        chatLayout = findView(R.id.layoutChat);
        chatLayout.setOnClickListener(this);

        rateStoreLayout = findView(R.id.layoutRateStore);
        rateStoreLayout.setOnClickListener(this);

        // This row is not kept in a field, so onClick matches it by id instead of by reference.
        findView(R.id.layoutFindAnAIOffice).setOnClickListener(this);

        freshchatUnreadView = (TextView) findView(R.id.tv_unread_freshchat);
        newsUnreadCountView = (TextView) findView(R.id.tvNewsUnreadCount);

        // The news badge is read once here from the preference store; 0 or less, including the
        // default, hides it with GONE, while 5 shows "5".
        int unreadCount = PreferenceStore.getInt(getActivity(), "news_unread_count", 0);

        if (unreadCount <= 0) {
            newsUnreadCountView.setVisibility(View.GONE);
        } else {
            newsUnreadCountView.setText(String.valueOf(unreadCount));
            newsUnreadCountView.setVisibility(View.VISIBLE);
        }

        // Runs last because it needs the spinner views bound in onCreateView and the view model
        // obtained above.
        setupAccountSpinner();
    }

    @Override
    public void onClick(View view) {
        // Rows are matched by reference to the fields assigned in onActivityCreated.
        if (view == newsLayout) {
            Intent switcherIntent = new Intent(getActivity(), NewsActivity.class);
            startActivity(switcherIntent);
        } else if (view == paymentsLayout) {
            openPayments();
        } else if (view == profileLayout) {
            Intent switcherIntent = new Intent(getActivity(), SettingsPersonalInfoActivity.class);
            startActivity(switcherIntent);
        } else if (view == calendarSyncLayout) {
            analytics.logEvent("calendar_sync_settings", null);
            Intent switcherIntent = new Intent(getActivity(), CalendarSyncSettingActivity.class);
            startActivity(switcherIntent);
        } else if (view == shareLayout) {
            shareApp(view);
        } else if (view == rateAppLayout) {
            sendFeedback();
        } else if (view == rateStoreLayout) {
            rateApp();
        } else if (view == deleteAccountLayout) {
            openDeleteAccount();
        } else if (view == chatLayout) {
            ((BaseActivity) requireActivity()).showSupportChat();
        } else if (view == logoutLayout) {
            // Progress is shown, then the token deletion is observed on the main thread: a
            // response leads to login, an error goes to handleError and completion hides the
            // progress; the subscription is handed to requestHelper.
            showProgress(null);
            String userToken = AccountPrefs.getUserToken(getActivity());
            requestHelper.add(WebServiceApi.deleteAuthToken(userToken).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLogoutResponse, error -> handleError(error), this::hideProgress));
        } else if (view.getId() == R.id.layoutFindAnAIOffice) {
            analytics.logEvent("find_qima_office", null);
            String contactUsUrl = WebsiteUrls.resolve("/contact-us");
            AppUtility.openUrlInBrowser(this.requireActivity(), contactUsUrl);
        } else if (view == suppliersLayout) {
            Intent switcherIntent = new Intent(getActivity(), SupplierListActivity.class);
            // Tells the supplier list which screen opened it.
            switcherIntent.putExtra("startFrom", "MoreFragment");
            startActivity(switcherIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final User user = UserSession.getInstance().getUser();
        // Sub accounts are loaded before the view exists so setupAccountSpinner can use them
        // later; with no user the empty list stays.
        if (user != null) subAccounts = user.getSubAccounts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fg_more, container, false);

        nameView = layout.findViewById(R.id.tvName);
        versionView = layout.findViewById(R.id.tvVersion);
        accountSpinner = layout.findViewById(R.id.spSuperMasterSubAccounts);
        selectAccountLabel = layout.findViewById(R.id.tvSelectAccount);
        selectAccountLayout = layout.findViewById(R.id.layoutSelectAccount);

        // Version and name need only the views found above, so they are shown as soon as the
        // layout is inflated.
        showAppVersion();
        showUserName();

        return layout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the shown transition counts: the screen is logged for analytics and the chat badge
        // refreshed, because a fragment that is merely hidden and shown again gets no new
        // onResume.
        if (!hidden) {
            analytics.setCurrentScreen(requireActivity(), "MoreScreen", null);
            refreshUnreadCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the chat badge each time the fragment resumes.
        refreshUnreadCount();
    }
}
