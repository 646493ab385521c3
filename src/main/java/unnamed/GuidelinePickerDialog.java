/*
 * Shows the guidelines' display names in a single-choice AlertDialog, pre-checking
 * selectedGuideline. A pick stores it in selectedGuideline, so the next show checks it, then
 * dismisses the dialog and calls the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.prinevel.R;
import com.prinevel.v2.webservices.model.AuditGuideline;

import java.util.List;

/**
 * Single-choice list of audit guidelines. Picking one closes the list and hands it to the
 * listener.
 */
public class GuidelinePickerDialog {

    public interface OnGuidelineSelectedListener {
        void onGuidelineSelected(AuditGuideline guideline);
    }

    public final List<AuditGuideline> guidelines;
    public final Context context;
    public final OnGuidelineSelectedListener listener;

    /**
     * Checked when the list opens; null checks nothing.
     */
    public AuditGuideline selectedGuideline;

    public GuidelinePickerDialog(List<AuditGuideline> guidelines, Context context, OnGuidelineSelectedListener listener) {
        this.guidelines = guidelines;
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        // Names are built by index so position which in the click handler maps back to the same
        // guideline.
        String[] names = new String[guidelines.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = guidelines.get(i).displayName;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.guideline)
                .setSingleChoiceItems(names, guidelines.indexOf(selectedGuideline), (dialog, which) -> {
                    selectedGuideline = guidelines.get(which);
                    dialog.dismiss();
                    listener.onGuidelineSelected(selectedGuideline);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
