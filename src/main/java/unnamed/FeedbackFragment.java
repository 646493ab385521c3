/*
 * Collects a star rating and a comment, and a tap on Send posts them as a FeedbackRequest for the
 * session's user through the hosting BaseActivity. On success a notice is shown whose OK finishes
 * the activity; errors go to the activity's handleError.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.prinevel.R;
import com.prinevel.ui.BaseActivity;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.FeedbackRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The user's rating of the app (1 to 5 stars) and a comment, sent to the server. Send stays
 * disabled until a star is given.
 */
public class FeedbackFragment extends Fragment {
    public RatingBar ratingBar;
    public EditText commentField;
    public View sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_fragment, container, false);
        ratingBar = view.findViewById(R.id.rbRating);
        commentField = view.findViewById(R.id.etFeedback);
        sendButton = view.findViewById(R.id.btnSend);
        // Disabled at start; the listener below enables it whenever the rating is above zero and
        // disables it again if the rating returns to 0.
        sendButton.setEnabled(false);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> sendButton.setEnabled(rating > 0));
        sendButton.setOnClickListener(v -> sendFeedback());
        return view;
    }

    public final void sendFeedback() {
        BaseActivity activity = (BaseActivity) requireActivity();
        FeedbackRequest request = new FeedbackRequest();
        // The bar's float rating is rounded to a whole number, so 3.5 stars would be sent as 4.
        request.clientRating = Math.round(ratingBar.getRating());
        request.clientFeedback = commentField.getText().toString().trim();
        activity.showLoading();
        // Observed on the main thread because onFeedbackSent shows a dialog; the loading indicator
        // is hidden on completion.
        activity.disposables.add(WebServiceApi.submitAppFeedback(UserSession.getInstance().getToken(activity).userId, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFeedbackSent(),
                        error -> activity.handleError(error),
                        activity::hideLoading));
    }

    public final void onFeedbackSent() {
        AppUtils.createCancelableOkDialog(requireActivity(), null, getString(R.string.feedback_thanks), false,
                (dialog, which) -> requireActivity().finish());
    }
}
