/*
 * Shows a RecyclerView row of quick-reply buttons built from a list of message fragments. Only
 * QuickReplyButtonFragment entries get text: their label, cut short when long. A click on the
 * row's parent FrameLayout is wired to an ac listener that holds this adapter and the full label.
 * Static accessors on the adapter and holder expose the private listener and views to that outside
 * code.
 */
package com.freshchat.consumer.sdk.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.beans.fragment.MessageFragment;
import com.freshchat.consumer.sdk.beans.fragment.QuickReplyButtonFragment;

import java.util.List;

public class ab extends RecyclerView.Adapter {
    private final List<MessageFragment> jt;
    private final a ju;
    private final Context context;

    public ab(Context context, List<MessageFragment> quickReplies, a listener) {
        this.jt = quickReplies;
        this.ju = listener;
        this.context = context;
    }

    /**
     * Static access to the private listener, for code outside this class.
     */
    public static a a(ab adapter) {
        return adapter.ju;
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the view itself.
     */
    public b e(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.freshchat_quick_actions_button, parent, false);
        return new b(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a(((b) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return e(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The count is the list size when k.w.a accepts the list, otherwise 0. Binding is guarded
        // by the same check.
        return com.freshchat.consumer.sdk.k.w.a(jt) ? jt.size() : 0;
    }

    /**
     * Sets the text on the Button returned by b.a. Fragments of other types leave the holder's
     * views as they were.
     */
    public void a(b holder, int position) {
        final TextView button = b.a(holder);
        if (com.freshchat.consumer.sdk.k.w.a(jt)) {
            MessageFragment quickReply = jt.get(position);
            if (quickReply instanceof QuickReplyButtonFragment) {
                String label = ((QuickReplyButtonFragment) quickReply).getLabel();
                // Labels longer than 30 characters are cut off.
                if (label.length() > 30) {
                    String labelToDisplay = label.substring(0, 30) + "...";
                    button.setText(labelToDisplay);
                } else {
                    button.setText(label);
                }

                // The listener goes on the parent FrameLayout, not the Button, and receives the
                // untruncated label.
                b.b(holder).setOnClickListener(new ac(this, label));
            }
        }
    }

    /**
     * Receives a chosen quick-reply message as a String.
     */
    public interface a {
        void j(String message);
    }

    /**
     * Looks up the parent layout and the button once when the holder is created, so binding does
     * not search the view tree again.
     */
    public class b extends RecyclerView.ViewHolder {
        private final FrameLayout jy;
        private final Button jx;

        public b(View itemView) {
            super(itemView);
            jy = (FrameLayout) itemView.findViewById(R.id.freshchat_quick_action_button_parent_view);
            jx = (Button) itemView.findViewById(R.id.freshchat_quick_action_button);
        }

        public static Button a(b holder) {
            return holder.dv();
        }

        public static FrameLayout b(b holder) {
            return holder.dw();
        }

        private Button dv() {
            return this.jx;
        }

        private FrameLayout dw() {
            return this.jy;
        }
    }
}
