package com.prinevel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinevel.R;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.NPSSurveyRequest;

import java.util.ArrayList;
import java.util.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import unnamed.AppUtils;
import unnamed.PreferenceStore;
import unnamed.UserSession;

/**
 * Net Promoter Score survey activity.
 */
public class NPSSurveyActivity extends BaseActivity {

	//region Life cycle

	public static void showSurveyIfDue(Activity activity) {
		boolean loggedIn = UserSession.getInstance().isLoggedIn();
		if (shouldShowSurvey(activity) && loggedIn) {
			new Handler().postDelayed(() -> NPSSurveyActivity.showSurvey(activity), 300);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nps_survey_activity);
		closeButton = findViewById(R.id.btnClose);
		ratingContainer = findViewById(R.id.ratingContainerView);
		commentField = (EditText) findViewById(R.id.edtComment);
		thanksText = (TextView) findViewById(R.id.tvThanks);
		rootView = findViewById(R.id.rootView);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		radioGroup = (LinearLayout) findViewById(R.id.radioGroup);

		closeButton.setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);

		setupSeekBarRange();
		seekBar.setOnTouchListener(NPSSurveyActivity::consumeTouch);

		collectRatingButtons();
		PreferenceStore.getInstance(this)
				.putLong("NPSSurveyLastTimeShowing",
						System.currentTimeMillis());
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.setCurrentScreen(this, "NPSSurveyScreen", null);
		analytics.logEvent("npssurvey_show", null);
	}

	//endregion

	//region Override methods

	@Override
	public void onBackPressed() {
		if (submitted) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnClose) {
			analytics.logEvent("npssurvey_cancel", null);
			finish();
		} else if (v.getId() == R.id.btnSubmit) {
			if (hasRating()) {
				submitSurvey();
			}
		}
	}

	//endregion

	public static boolean consumeTouch(View v, MotionEvent event) {
		return true;
	}

	public static boolean shouldShowSurvey(Activity activity) {
		boolean result;
		long currentTime = System.currentTimeMillis();
		long lastTimeShowing = PreferenceStore.getInstance(activity).getLong("NPSSurveyLastTimeShowing", 0L);
		long week = 7L * 24 * 60 * 60 * 1000;
		long frequency = 3 * week;
		if (lastTimeShowing > 0 && currentTime - lastTimeShowing >= frequency) {
			result = true;
		} else {
			if (lastTimeShowing == 0) {
				PreferenceStore.getInstance(activity).putLong("NPSSurveyLastTimeShowing", currentTime);
			}
			result = false;
		}
		return result;
	}

	public static void showSurvey(Activity fromActivity) {
		if (fromActivity != null) {
			if (!reloginDialogShowing) {
				launchSurvey(fromActivity);
			}
		}
	}

	public static void launchSurvey(Activity activity) {
		activity.startActivity(new Intent(activity, NPSSurveyActivity.class));
	}

	public final int computeProgress(View view) {
		return (view.getLeft() + view.getWidth() / 2) * seekBar.getMax() / radioGroup.getWidth();
	}

	public final void showThanks() {
		closeButton.setVisibility(View.GONE);
		ratingContainer.setVisibility(View.GONE);
		thanksText.setVisibility(View.VISIBLE);
		submitted = true;

		rootView.setOnClickListener(this::closeSurvey);

		Bundle bundle = new Bundle();
		bundle.putString("source", "Android");
		analytics.logEvent("npssurvey_submit_success", bundle);
	}

	public final void closeSurvey(View v) {
		finish();
	}

	public final void onRatingSelected(View v) {
		int selectedPosition = ratingButtons.indexOf(v);
		seekBar.setProgress(computeProgress(v));
		for (int i = 0; i < ratingButtons.size(); i++) {
			if (i <= selectedPosition) {
				ratingButtons.get(i).setChecked(true);
			} else {
				ratingButtons.get(i).setChecked(false);
			}
		}
		score = selectedPosition + 1;
	}

	public final void onSurveySubmitted(Boolean aBoolean) {
		showThanks();
	}

	public final void collectRatingButtons() {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			View child = radioGroup.getChildAt(i);
			if (child instanceof RadioButton) {
				child.setOnClickListener(ratingClickListener);
				ratingButtons.add((RadioButton) child);
			}
		}
	}

	public final void setupSeekBarRange() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		seekBar.setMax(screenWidth);
	}

	public final void submitSurvey() {
		showProgress(null);
		final User user = UserSession.getInstance().getUser();

		NPSSurveyRequest surveyRequest = new NPSSurveyRequest();
		surveyRequest.likeDegree = String.valueOf(score);
		surveyRequest.suggestion = commentField.getText().toString();
		surveyRequest.accountManager = user.sic;
		surveyRequest.loginName = user.login;
		surveyRequest.companyName = user.company.name;
		surveyRequest.date = AppUtils.formatCurrentTime("yyyy-MMM-dd");
		Calendar rightNow = Calendar.getInstance();
		surveyRequest.week = String.valueOf(rightNow.get(Calendar.WEEK_OF_YEAR));
		surveyRequest.year = String.valueOf(rightNow.getWeekYear());

		WebServiceApi.submitNpsSurvey(user.id, surveyRequest)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						this::onSurveySubmitted,
						this::handleError,
						this::hideProgress);

		Bundle bundle = new Bundle();
		bundle.putInt("score", score);
		bundle.putString("source", "Android");
		analytics.logEvent("npssurvey_submit", bundle);
	}

	public final boolean hasRating() {
		return score > 0;
	}

	//region Constants, Properties and variables
	public boolean submitted = false;
	public View closeButton;
	public View ratingContainer;
	public EditText commentField;
	public TextView thanksText;
	public View rootView;
	public SeekBar seekBar;
	public LinearLayout radioGroup;
	public int score;
	public View.OnClickListener ratingClickListener = this::onRatingSelected;
	public ArrayList<RadioButton> ratingButtons = new ArrayList<RadioButton>();

	//endregion
}
