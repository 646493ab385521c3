/*
 * View binding for the specific-instruction input row, holding its root LinearLayout, delete
 * button, instruction field and weight spinner. inflate creates the row, optionally adds it to a
 * parent, and hands it to bind. bind looks up each required child and either builds the binding or
 * throws, naming the first child it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.prinevel.R;
import com.prinevel.ui.widgets.SelectAgainSpinner;

public final class SpecificInstructionBinding {
    public final LinearLayout rootView;

    public final ImageView deleteButton;

    public final EditText instructionField;

    public final SelectAgainSpinner weightSpinner;

    public SpecificInstructionBinding(LinearLayout rootView, ImageView btnDelete,
            EditText edtInstruction, SelectAgainSpinner spWeight) {
        this.rootView = rootView;
        this.deleteButton = btnDelete;
        this.instructionField = edtInstruction;
        this.weightSpinner = spWeight;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SpecificInstructionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added by hand, so bind always receives the row's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.specific_instruction_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpecificInstructionBinding bind(View rootView) {
        // id holds the view that was looked up last, for the error message
        int id;
        // Any failed lookup breaks out of the block past the return, leaving id set to that view.
        // For example, a missing edtInstruction yields a message with its resource name.
        missingId: {
            id = R.id.btnDelete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.edtInstruction;
            EditText edtInstruction = ViewBindings.findChildViewById(rootView, id);
            if (edtInstruction == null) {
                break missingId;
            }

            id = R.id.spWeight;
            SelectAgainSpinner spWeight = ViewBindings.findChildViewById(rootView, id);
            if (spWeight == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new SpecificInstructionBinding((LinearLayout) rootView, btnDelete,
                    edtInstruction, spWeight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
