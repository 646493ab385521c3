/*
 * Shows one editable row per colour bean of the caller's list. Each holder keeps the bean it is
 * bound to, and its text watchers write quantity and colour code straight back into that bean. A
 * delete tap reports the row's adapter position to the listener, which changes the list and calls
 * refresh. focusLast is a one-shot flag that moves focus to the newly added last row.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.R;
import com.prinevel.v2.model.order.AIOrderColorBean;

import java.util.List;

/**
 * The colour rows of an eyewear product: quantity and colour code, written straight into the
 * beans of the list it is given. An empty field leaves null, which the product page refuses.
 */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorViewHolder> {

    public interface OnColorRemovedListener {
        void onColorRemoved(int position);
    }

    /**
     * The list is the caller's own, so edits in the rows change the caller's beans and the
     * caller's changes show after refresh.
     */
    public final List<AIOrderColorBean> colors;
    public final OnColorRemovedListener listener;
    /**
     * Cleared as soon as the last row is bound, so a later rebind does not steal focus again.
     */
    public boolean focusLast;

    public ColorListAdapter(List<AIOrderColorBean> colors, OnColorRemovedListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    /**
     * Redraws the rows after the list changed; with focusLast the last row's quantity takes the
     * focus, for a row just added.
     */
    public void refresh(boolean focusLast) {
        this.focusLast = focusLast;
        // Every visible row is rebound, and setText in the bind fires the watchers, which write
        // the same values back into the beans.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        AIOrderColorBean color = colors.get(position);
        // The bean is set before the texts, so the watchers write the texts back into it.
        holder.color = color;
        // A null quantity shows as empty text, and the watcher turns empty text back into null, so
        // null stays null.
        holder.quantityInput.setText(color.qty == null ? "" : String.valueOf(color.qty));
        holder.codeInput.setText(color.colorDesc);
        // The position is read at tap time rather than taken from the bind, so a row that has
        // moved since binding reports where it is now.
        holder.deleteButton.setOnClickListener(v -> listener.onColorRemoved(holder.getBindingAdapterPosition()));
        // Only the last row takes focus, and only once per refresh(true).
        if (focusLast && position == colors.size() - 1) {
            focusLast = false;
            holder.quantityInput.requestFocus();
        }
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public final EditText quantityInput;
        public final EditText codeInput;
        public final View deleteButton;
        /**
         * Replaced on every bind, so a recycled holder writes into its new row's bean; the
         * watchers themselves are added once, in the constructor.
         */
        public AIOrderColorBean color;

        public ColorViewHolder(View view) {
            super(view);
            quantityInput = view.findViewById(R.id.etColorQuantity);
            codeInput = view.findViewById(R.id.etColorCode);
            deleteButton = view.findViewById(R.id.btnDeleteColor);
            quantityInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text stores null; any other text goes through
                    // AppUtils.parseIntOrDefault with 0 as the fallback.
                    color.qty = s.length() == 0 ? null : AppUtils.parseIntOrDefault(s.toString(), 0);
                }
            });
            codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Blank text, including only spaces, stores null; other text is stored
                    // untrimmed, so " R12 " keeps its spaces.
                    color.colorDesc = s.toString().trim().isEmpty() ? null : s.toString();
                }
            });
        }
    }
}
