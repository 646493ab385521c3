/*
 * A full-screen dialog that collects a star rating for a report, plus a comment when the rating is
 * low, and sends it to the web service. Stars the user picks are rounded up, and the comment box
 * shows only below 3 stars. Its text is sent only while the box is visible. submitFeedback chooses
 * the inspection or audit endpoint and shows the activity's loading indicator. On success,
 * finishWithRating stores the rating on the report, notifies the listener and dismisses. Pending
 * requests are disposed when the window detaches.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prinevel.R;
import com.prinevel.ui.BaseActivity;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.FeedbackRequest;
import com.prinevel.v2.webservices.model.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class RatingReportDialog extends Dialog implements RatingBar.OnRatingBarChangeListener {

	public BaseActivity activity;
	public View ratingLayout;
	public EditText commentsEdit;
	public TextView thanksText;
	public TextView clientRefText;
	public TextView reportTypeText;
	public View sendButton;

	public boolean anonymous;
	public CompositeDisposable disposables = new CompositeDisposable();

	public ReportPreview report;
	/**
	 * Kept as a float to match the rating bar, then cast to int when submitted.
	 */
	public float rating;

	public interface RatingListener {
		void onSubmit(int rating, boolean anonymous);
		void onCancel(boolean anonymous);
	}

	public RatingListener listener;

	/**
	 * A rating of zero or less leaves the bar empty. Listener callbacks are skipped while no
	 * listener has been set.
	 */
	public RatingReportDialog(BaseActivity activity, ReportPreview report, int rating) {
		super(activity, R.style.AppFullScreenDialogStyle);
		this.report = report;
		this.rating = rating;
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rating_report_fragment);

		//layouts
		ratingLayout = findViewById(R.id.rlRateStar);
		thanksText = findViewById(R.id.tvThanks);
		commentsEdit = findViewById(R.id.etRateComments);
		
		ratingLayout.setVisibility(View.VISIBLE);
		commentsEdit.setVisibility(View.GONE);

		clientRefText = findViewById(R.id.tvClientRefNo);
		reportTypeText = findViewById(R.id.tvReportType);
		findViewById(R.id.btnCloseRate).setOnClickListener(this::onCloseClicked);
		sendButton = findViewById(R.id.btnSend);
		sendButton.setOnClickListener(this::onSendClicked);

		clientRefText.setText(report.getClientOrAiRef());
		reportTypeText.setText(report.getServiceType().getReportServiceTitle(getContext()));

		//rating bar
		RatingBar ratingBar = findViewById(R.id.ratingBarReport);
		ratingBar.setOnRatingBarChangeListener(this);
		// RatingBar reports this preset with fromUser false, so only the comment box visibility
		// follows it. The send button and thanks text stay as the layout defines them.
		if (rating > 0) ratingBar.setRating(rating);
	}

	public final void onCloseClicked(View view) {
		if (listener != null) listener.onCancel(anonymous);
		dismiss();
	}

	public final void onSendClicked(View view) {
		// A hidden box sends an empty string, so text typed before the rating rose to 3 or more is
		// dropped.
		String comments = commentsEdit.getVisibility() != View.VISIBLE ? "" :
				commentsEdit.getText().toString();
		submitFeedback((int) rating, comments);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Disposing in-flight requests keeps their callbacks from touching the dialog after it
		// leaves the window.
		disposables.clear();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (fromUser) {
			this.rating = (float) Math.ceil(rating);
			sendButton.setEnabled(this.rating > 0);
			thanksText.setVisibility(this.rating > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		// Runs for every change, including programmatic ones: ratings below 3 show the comment
		// box.
		commentsEdit.setVisibility(this.rating >= 3 ? View.GONE : View.VISIBLE);
	}

	public final void finishWithRating(int rating, String comments) {
		hideLoading();
		// Writing to the shared report object lets the caller see the new rating without
		// refetching.
		report.clientRating = rating;
		if (listener != null) listener.onSubmit(rating, anonymous);
		dismiss();
	}

	public final void onInspectionFeedbackSuccess(int rating, String comments, Response response) {
		finishWithRating(rating, comments);
	}

	public final void onAuditFeedbackSuccess(int rating, String comments, Response response) {
		finishWithRating(rating, comments);
	}

	public final void onError(Throwable throwable) {
		activity.handleError(throwable);
	}

	public final void showLoading() {
		activity.showLoading();
	}

	public final void hideLoading() {
		activity.hideLoading();
	}

	public final void submitFeedback(int rating, String comments) {
		// With no network the method returns here and the dialog stays open.
		if (!AppUtils.isNetworkAvailableOrPrompt(activity)) return;
		String id = UserSession.getInstance().getUser().id;
		FeedbackRequest feedbackRequest = new FeedbackRequest();
		feedbackRequest.clientRating = rating;
		feedbackRequest.clientFeedback = comments != null ? comments : "";

		// A report that is neither an inspection nor an audit sends nothing and shows no loading
		// indicator.
		if (report.isInspection()) {
			showLoading();
			// Inspections are keyed by the report's product id, while audits use the report id.
			// Results are observed on the main thread because the callbacks update views and the
			// activity.
			disposables.add(WebServiceApi.submitFeedbackForm(id, report.productId, feedbackRequest)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(response -> onInspectionFeedbackSuccess(rating, comments, response), this::onError, this::hideLoading));

		} else if (report.isAudit()) {
			showLoading();
			disposables.add(WebServiceApi.submitFeedback(id, report.id, feedbackRequest)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(response -> onAuditFeedbackSuccess(rating, comments, response), this::onError, this::hideLoading));
		}
	}

	public void setListener(RatingListener listener) {
		this.listener = listener;
	}
}
