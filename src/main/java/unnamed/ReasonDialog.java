/*
 * Gathers the reasons of all given reject categories into one flat list, with labels of the form
 * category: reason at the same index, and shows them as a multiple-choice alert. Ticks are made on
 * a copy of checked, so Cancel or dismissing leaves the saved choice as it was. Only OK copies the
 * ticks back and reports the chosen reasons in list order.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.prinevel.R;
import com.prinevel.v2.model.user.RejectCategory;
import com.prinevel.v2.model.user.RejectCategoryReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the rejection reasons of the user's reject categories, each as "category: reason", for a
 * multiple choice. The choice is kept between opens; OK hands the chosen reasons to the listener.
 */
public class ReasonDialog {

    public interface OnReasonsSelectedListener {
        void onReasonsSelected(List<RejectCategoryReason> reasons);
    }

    public final Activity activity;
    public final OnReasonsSelectedListener listener;
    public final List<RejectCategoryReason> reasons = new ArrayList<>();
    public final List<String> labels = new ArrayList<>();
    public final boolean[] checked;

    public ReasonDialog(List<RejectCategory> categories, Activity activity, OnReasonsSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        // A null category list, or a category with a null reason list, adds nothing; with no
        // reasons the dialog shows no items and OK reports an empty list.
        if (categories != null) {
            for (RejectCategory category : categories) {
                if (category.rejectCategoryReasons == null) continue;
                for (RejectCategoryReason reason : category.rejectCategoryReasons) {
                    reasons.add(reason);
                    labels.add(category.rejectCategory + ": " + reason.rejectReason);
                }
            }
        }
        checked = new boolean[reasons.size()];
    }

    public void show() {
        final boolean[] choice = checked.clone();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rejection_reason)
                .setMultiChoiceItems(labels.toArray(new String[0]), choice, (dialog, which, isChecked) -> choice[which] = isChecked)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onConfirmed(choice))
                .show();
    }

    public final void onConfirmed(boolean[] choice) {
        List<RejectCategoryReason> selected = new ArrayList<>();
        for (int i = 0; i < choice.length; i++) {
            checked[i] = choice[i];
            // E.g. with three reasons and the first and last ticked, checked becomes true, false,
            // true and the listener gets reasons 0 and 2.
            if (choice[i]) selected.add(reasons.get(i));
        }
        listener.onReasonsSelected(selected);
    }
}
