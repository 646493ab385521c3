/*
 * Runs a login screen with two states: a home layout with an auto-scrolling image pager and step
 * explanations, and a credential form. onClick routes every button, including switching from home
 * to form. Credentials are trimmed, checked for emptiness and sent with an MD5 hash, while a
 * LOGIN_INFO extra on the activity intent triggers a direct-link login in onStart. Either login,
 * on success, registers the push token and opens the main screen. The shared handler and
 * autoScrollTask start paging five seconds after the view is built and stop on a pager touch,
 * onPause or onStop.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.prinevel.R;
import com.prinevel.ui.BaseActivity;
import com.prinevel.ui.BookOrderActivity;
import com.prinevel.ui.CreateAccountActivity;
import com.prinevel.ui.ForgotPasswordActivity;
import com.prinevel.ui.MainActivity;
import com.prinevel.ui.view.TextSwitch;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.DirectLinkLoginInfo;

public class LoginFragment extends BaseLoginFragment implements View.OnClickListener {

    /**
     * The form and home layout are the two states of the screen; showHomeScreen and showLoginForm
     * always make exactly one of them visible.
     */
    public ScrollView loginForm;
    public RelativeLayout homeLayout;

    //region UI
    public ImageView passwordIcon;
    public View closeButton;
    public View helpButton;
    public TextSwitch languageSwitch;
    public ViewPager pager;
    public LoginPagerAdapter pagerAdapter;
    public PageIndicator indicator;
    public TextView explanation, moreButton;

    public EditText usernameField;
    public EditText passwordField;
    public CheckBox showPasswordCheck;
    public View loginButton, homeLoginButton;
    //endregion

    //region AutoScroll
    public Handler handler = new Handler();
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Advances one page and wraps from index 3 back to 0, matching the four images of
            // getPagerImageIds: 2 goes to 3, 3 goes to 0. The task then reposts itself, so it runs
            // until removeCallbacks takes it off the handler.
            pager.setCurrentItem(pager.getCurrentItem() == 3? 0: pager.getCurrentItem() + 1);
            // Every 3 seconds
            handler.postDelayed(this, 3000);
        }
    };
    //endregion

    //region View
    @Override
    public String getScreenName() {
        return "Login";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);

        loginForm = view.findViewById(R.id.scrollViewLoginForm);
        homeLayout = view.findViewById(R.id.rlHomeLogin);
        passwordIcon = view.findViewById(R.id.ivPasswordIcon);
        helpButton = view.findViewById(R.id.btnHelp);
        closeButton = view.findViewById(R.id.btnClose);
        languageSwitch = view.findViewById(R.id.swChangeLanguage);
        helpButton.setOnClickListener(this);


        pager = (ViewPager) view.findViewById(R.id.pager);
        // pagerAdapter is built in onCreate, which runs before onCreateView, so it is set here.
        pager.setAdapter(pagerAdapter);
        indicator = (PageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        explanation = (TextView) view.findViewById(R.id.tvExplanation);
        String[] explanations = getResources().getStringArray(R.array.login_home_step_descriptions);
        // Starts at the first explanation; onPageSelected indexes the same array by page position,
        // so it needs an entry for each page.
        explanation.setText(explanations[0]);
        moreButton = (TextView) view.findViewById(R.id.btnMore);

        // Checked means Chinese; onLanguageToggled maps checked to "zh" and unchecked to "en".
        languageSwitch.setText(R.string.switch_change_lang_en, R.string.switch_change_lang_cn);
        languageSwitch.setChecked(CalendarLocale.isChinese());
        languageSwitch.setOnCheckedChangeListener(this::onLanguageToggled);
        moreButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                Resources resources = getResources();
                String[] explanations = resources.getStringArray(R.array.login_home_step_descriptions);
                explanation.setText(explanations[position]);
            }
        });

        // These buttons and the ones below all go through onClick, which tells them apart by id.
        view.findViewById(R.id.btnForgot).setOnClickListener(this);
        view.findViewById(R.id.btnLogin).setOnClickListener(this);
        homeLoginButton = view.findViewById(R.id.btnHomeLogin);
        homeLoginButton.setOnClickListener(this);
        view.findViewById(R.id.btnRegister).setOnClickListener(this);
        view.findViewById(R.id.btnCreateAccount).setOnClickListener(this);

        usernameField = (EditText)view.findViewById(R.id.txtUsername);
        passwordField = (EditText)view.findViewById(R.id.txtPassword);
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        showPasswordCheck = view.findViewById(R.id.btnShowHidePassword);
        showPasswordCheck.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);

        // Only afterTextChanged acts; it reads the final length after every edit.
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //show and hide logic for password show and hide
                getPasswordToggle(LoginFragment.this).setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                // Exactly one of toggle and icon shows: any text swaps the icon for the toggle,
                // and clearing the field swaps them back.
                passwordIcon.setVisibility(editable.length() > 0 ? View.GONE : View.VISIBLE);
            }
        });


        pager.setOnTouchListener(this::onPagerTouch);
        // The first automatic page change happens five seconds after the view is built.
        handler.postDelayed(autoScrollTask, 5000);

        loginButton = view.findViewById(R.id.btnLogin);
        return view;
    }

    /**
     * Checked shows plain text with no transformation; unchecked restores the password input type
     * and a new mask.
     */
    private void onPasswordVisibilityChanged(CompoundButton compoundButton, boolean isChecked) {
        TransformationMethod transformationMethod;
        if (isChecked) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
            transformationMethod = null;
        } else {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            transformationMethod = new PasswordTransformationMethod();
        }
        passwordField.setTransformationMethod(transformationMethod);
        // Puts the cursor back at the end of the text after the switch.
        int length = passwordField.getText().length();
        passwordField.setSelection(length);
    }

    private void onLanguageToggled(View buttonView, boolean isChecked) {
        // The locale is set from the switch state rather than flipped, so it always matches what
        // the switch shows.
        CalendarLocale.setLocale(getContext(), isChecked ? "zh" : "en");
    }
    //endregion

    //region Login
    public final boolean onPagerTouch(View v, MotionEvent event) {
        // Do not handle the touch event, but do not scroll anymore
        handler.removeCallbacks(autoScrollTask);

        return false;
    }

    public void onBackPressed2() {
        // Back leaves the form for the home layout first; from the home layout it finishes the
        // activity.
        if(loginForm.getVisibility() == View.VISIBLE) {
            showHomeScreen();
        }else{
            getActivity().finish();
        }
    }

    public void loginWithDirectLink(DirectLinkLoginInfo directLinkLoginInfo){
        showLoading("");
        requestHelper.add(WebServiceApi.loginWithDirectLink(directLinkLoginInfo, new WebServiceApi.LoginCallback() {
            @Override
            public void onSuccess(User user) {
                // The push token is registered before the isAdded check, so it happens even if the
                // fragment has already left its activity; only the UI steps are skipped then,
                // since getActivity would return null.
                saveDeviceToken(LoginFragment.this);

                if(!isAdded())
                    return;

                hideLoading();
                goToMain(LoginFragment.this);
            }

            @Override
            public void onError(ErrorInfo error) {
                if(!isAdded())
                    return;

                hideLoading();
                MessageDialog.show(getActivity(), getString(R.string.oops), error.message, null);
            }
        }));
    }

    public final void loginWithCredentials(String username, String passwordMd5){
        // Nothing is sent and no loading shows while offline; the helper handles the prompt.
        final boolean networkAvailableOrPrompt = AppUtils.isNetworkAvailableOrPrompt(getActivity());
        if (!networkAvailableOrPrompt) {
            return;
        }

        showLoading("");
        requestHelper.add(WebServiceApi.loginWithCredentials(username, passwordMd5, new WebServiceApi.LoginCallback() {
            @Override
            public void onSuccess(User user) {
                saveDeviceToken(LoginFragment.this);

                if(!isAdded())
                    return;

                hideLoading();
                goToMain(LoginFragment.this);
            }

            @Override
            public void onError(ErrorInfo error) {

                if(!isAdded())
                    return;

                hideLoading();
                MessageDialog.show(getActivity(), getString(R.string.oops), error.message, null);
            }
        }));
    }
    //endregion

    //region AutoScroll
    public final int[] getPagerImageIds() {
        // Four images, which the wrap at index 3 in autoScrollTask depends on.
        return new int[] {
                R.drawable.login_003_woman, R.drawable.login_004_man,
                R.drawable.login_002_man, R.drawable.login_001_woman
        };
    }

    public void startAutoScroll() {
        // Queued on the pager's message queue, so the redraw happens after the current pass.
        pager.post(() ->
                        // Update the display now
                        refreshIndicator()
        );
    }

    public final void refreshIndicator() {
        // Force update its UI states...
        pager.invalidate();
    }
    //endregion

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here with the child fragment manager so the adapter exists before onCreateView
        // hands it to the pager.
        pagerAdapter = new LoginPagerAdapter(getChildFragmentManager(), getPagerImageIds());
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnHomeLogin) {
            showLoginForm();
        } else if (v.getId() == R.id.btnLogin) {
            // The username is trimmed but the password is kept exactly as typed; a username of "
            // " trims to "" and stops the login below.
            String username = usernameField.getText().toString().trim();
            String password = passwordField.getText().toString();

            // Each empty field is marked selected before the checks, so both empty fields are
            // flagged at once, while the returns below report only the first.
            usernameField.setSelected(TextUtils.isEmpty(username));
            passwordField.setSelected(TextUtils.isEmpty(password));

            if (TextUtils.isEmpty(username)) {
                usernameField.setFocusable(true);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                passwordField.setFocusable(true);
                return;
            }

            // Only the hash from AppUtility.md5 is passed on, never the typed password.
            String passwordMd5 = AppUtility.md5(password);
            loginWithCredentials(username, passwordMd5);

        } else if (v.getId() == R.id.btnForgot) {
            startActivityForResult(new Intent(getActivity(), ForgotPasswordActivity.class), 0x1111);
            Bundle bundle = null;
            Analytics.logEvent("forgot_password", bundle);
        } else if (v.getId() == R.id.btnMore) {
            String url = WebsiteUrls.resolve("/who-we-are");
            AppUtility.openUrlInBrowser(getActivity(), url);
        } else if (v.getId() == R.id.btnRegister || v.getId() == R.id.btnCreateAccount) {
            Intent intent = new Intent(getActivity(), CreateAccountActivity.class);
            getActivity().startActivity(intent);
        }
        else if (v == helpButton) {
            String url = WebsiteUrls.resolve("/contact-us");
            AppUtility.openUrlInBrowser(getActivity(), url);
            Bundle bundle = null;
            Analytics.logEvent("contact_qima_for_help", bundle);
        } else if (v.getId() == R.id.btnChangeLanguage) {
            CalendarLocale.changeLanguage(getActivity());
        } else if (v.getId() == R.id.btnClose) {
            // Closing goes through the activity's back handling and then resets the window colors
            // to white.
            getActivity().onBackPressed();
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity)activity).applyWindowFlags(R.color.white, R.color.white);
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop at current position!
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        startAutoScroll();
        Analytics.setCurrentScreen(getActivity(), "LoginScreen", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start shows the first page again.
        pager.setCurrentItem(0);
        Activity topActivity = requireActivity();
        Intent topIntent = topActivity.getIntent();
        // A LOGIN_INFO extra logs in from a direct link: the username is filled, the password
        // cleared, the form opened by clicking the home login button, and the login sent 500 ms
        // later.
        if(topIntent.hasExtra("LOGIN_INFO")){
            DirectLinkLoginInfo directLinkLoginInfo = (DirectLinkLoginInfo) topIntent.getSerializableExtra("LOGIN_INFO");

            if (directLinkLoginInfo != null){
                usernameField.setText(directLinkLoginInfo.username);
                passwordField.setText("");

                requireView().findViewById(R.id.btnHomeLogin).performClick();
                requireView().postDelayed(() -> handleDirectLink(directLinkLoginInfo), 500);
            }

            // Removed even when the extra was null, so a later onStart doesn't run the direct-link
            // login again.
            topIntent.removeExtra("LOGIN_INFO");
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop at current position!
        handler.removeCallbacks(autoScrollTask);
    }

    public final void handleDirectLink(DirectLinkLoginInfo directLinkLoginInfo) {
        loginWithDirectLink(directLinkLoginInfo);
    }

    public static CheckBox getPasswordToggle(LoginFragment loginFragment) {
        return loginFragment.showPasswordCheck;
    }

    public static ImageView getPasswordIcon(LoginFragment loginFragment) {
        return loginFragment.passwordIcon;
    }

    public static void goToMain(LoginFragment loginFragment) {
        loginFragment.goToMain();
    }

    public final void goToMain() {
        Intent intent = null;
        // Client type 2 with the hide-report setting goes to BookOrderActivity with argument 1;
        // every other user goes to MainActivity.
        if(AppPrefs.getClientType(getActivity().getBaseContext()) == 2 && AppPrefs.isHideReportToSubAcc(getActivity().getBaseContext())) {
            intent = BookOrderActivity.createIntent(getActivity(), 1);
        } else {
            intent = new Intent(getActivity(), MainActivity.class);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().startActivity(intent);
        // Finishing keeps the login screen off the back stack.
        getActivity().finish();
    }

    public static void saveDeviceToken(LoginFragment loginFragment) {
        loginFragment.saveLoginInfo();
    }

    public final void saveLoginInfo() {
        String newToken = PushTokenManager.getToken(getContext());
        User user = UserSession.getInstance().getUser();

        // Registers only when both a push token and a logged-in user exist; otherwise nothing is
        // sent.
        if(newToken != null && user != null) {
            PushTokenManager.registerToken(newToken, user.id);
        }
    }


    public void showHomeScreen(){
        // The home layout uses white window colors, and showLoginForm switches them to the login
        // background color.
        loginForm.setVisibility(View.GONE);
        homeLayout.setVisibility(View.VISIBLE);

        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).applyWindowFlags(R.color.white, R.color.white);
        }
    }


    public void showLoginForm(){
        loginForm.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.GONE);

        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).applyWindowFlags(R.color.login_background, R.color.login_background);
        }
    }

    //endregion
}
