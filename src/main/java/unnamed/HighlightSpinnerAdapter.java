/*
 * Supplies spinner rows from a string array, and a highlighted flag switches the closed spinner's
 * text between a bold french_blue style and a medium lavender_gray one. Drop-down rows use their
 * own layout and only get their text, so the flag affects just the selected view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.prinevel.R;

public class HighlightSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Read in getView; change it through setHighlighted so views already shown are refreshed.
     */
    public boolean highlighted;

    public HighlightSpinnerAdapter(Context context, String[] items) {
        // The layout passed to the superclass is also the one getView inflates, so both give the
        // same row.
        super(context, R.layout.layout_spinner_item, items);
    }

    /**
     * notifyDataSetChanged makes views already on screen redraw with the new style.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflates spinner_dropdown_item only when there is no view to reuse; its text view must
        // have the id android.R.id.text1.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        String text = getItem(position);
        textView.setText(text);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A reused convertView keeps its layout, so only a missing one is inflated from
        // layout_spinner_item.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.layout_spinner_item, parent, false);
        }
        // Both fonts are looked up on every call, even though only one is used.
        Typeface fontBold = ResourcesCompat.getFont(getContext(), R.font.notosans_bold);
        Typeface fontMedium = ResourcesCompat.getFont(getContext(), R.font.notosans_medium);
        TextView textView = convertView.findViewById(android.R.id.text1);
        String text = getItem(position);
        textView.setText(text);
        // Color and typeface are set on both branches because a recycled convertView may still
        // carry the other style.
        if (highlighted) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.french_blue));
            textView.setTypeface(fontBold);
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.lavender_gray));
            textView.setTypeface(fontMedium);
        }
        return convertView;
    }
}
