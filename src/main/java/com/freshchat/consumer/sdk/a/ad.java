/*
 * Lists the reply options of one message, identified by originalMessageId, in a dropdown in either
 * single-select or multi-select mode (jC). Rows come from QuickReplyButtonFragment or
 * MultiSelectCheckedButtonFragment entries. Each row shows its HTML converted to one line of plain
 * text, with the checkbox and row selection matching the fragment's isSelected flag. Click and
 * check handling sits in separate listener classes (ae, af, ag, ah, ai), which reach private state
 * through the static accessors. Quick-reply selections are held in jF and jA. Multi-select
 * selections live in the shared MultiSelectButtonsRepository singleton. dz and dy toggle
 * select-all and report to the d listener; dc and dx sort the selection and submit it.
 */
package com.freshchat.consumer.sdk.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.beans.QuickReplyOptions;
import com.freshchat.consumer.sdk.beans.fragment.CallbackButtonFragment;
import com.freshchat.consumer.sdk.beans.fragment.MessageFragment;
import com.freshchat.consumer.sdk.beans.fragment.MultiSelectCheckedButtonFragment;
import com.freshchat.consumer.sdk.beans.fragment.QuickReplyButtonFragment;
import com.freshchat.consumer.sdk.beans.fragment.SectionKey;
import com.freshchat.consumer.sdk.common.MultiSelectButtonsRepository;
import com.freshchat.consumer.sdk.k.dt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ad extends RecyclerView.Adapter {
    private final a jB;
    private final LayoutInflater he;
    private final long originalMessageId;
    private final Context context;
    private final c jG;
    private final b jH;
    public final QuickReplyOptions.DropdownType jC;
    private final d jE;
    public final QuickReplyOptions.QuickReplyMessageType jD;
    /**
     * Set true by dz or dy when the call just selected everything, false otherwise.
     */
    boolean isSelected;
    /**
     * Text-style attribute applied at the end of each bind. Every bind resets it to the default
     * style, and the checkbox helper can overwrite it.
     */
    int jI = 0;
    /**
     * Current fragments; f replaces the list and redraws.
     */
    private List<MessageFragment> jz;
    /**
     * Selection kept as MessageFragments. dz reports it when clearing a partial selection.
     */
    private final List<MessageFragment> jA = new ArrayList<>();

    /**
     * Selected quick replies. dc sorts them with ak and submits them.
     */
    private final List<QuickReplyButtonFragment> jF = new ArrayList<>();

    /**
     * Caches the text view, the checkbox and the row layout at creation. The accessors c and d
     * both return the row layout.
     */
    public class e extends RecyclerView.ViewHolder {
        private final TextView jN;
        private final CheckBox jO;
        private final LinearLayoutCompat jP;

        public e(View itemView) {
            super(itemView);
            jN = (TextView) itemView.findViewById(R.id.drop_down_list_item_text);
            jO = (CheckBox) itemView.findViewById(R.id.freshchat_selection_checkbox);
            jP = (LinearLayoutCompat) itemView.findViewById(R.id.item_layout);
        }

        public static TextView a(e holder) {
            return holder.dA();
        }

        public static CheckBox b(e holder) {
            return holder.dB();
        }

        public static LinearLayoutCompat c(e holder) {
            return holder.dC();
        }

        public static LinearLayoutCompat d(e holder) {
            return holder.jP;
        }

        private TextView dA() {
            return jN;
        }

        private CheckBox dB() {
            return jO;
        }

        private LinearLayoutCompat dC() {
            return jP;
        }
    }

    public interface c {
        void a(List<QuickReplyButtonFragment> quickReplies, long messageId);
    }

    public interface b {
        void b(List<MultiSelectCheckedButtonFragment> fragments, long messageId);
    }

    /**
     * The first overload reports quick-reply selection changes. The second reports multi-select
     * changes and adds a textCommentSelected flag.
     */
    public interface d {
        void a(List<MessageFragment> fragments, MessageFragment fragment, boolean allSelected, boolean fillerButtonsSelected);

        void a(List<MultiSelectCheckedButtonFragment> fragments, MessageFragment fragment, boolean allSelected, boolean fillerButtonsSelected, boolean textCommentSelected);
    }

    public interface a {
        void a(QuickReplyButtonFragment quickReply, long messageId);
    }

    public ad(Context context, List<MessageFragment> fragments, final a listener, long originalMessageId, QuickReplyOptions.DropdownType dropdownType, d selectionListener, c quickReplySubmitListener, b multiSelectListener, QuickReplyOptions.QuickReplyMessageType messageType) {
        this.jz = fragments;
        this.jB = listener;
        this.he = LayoutInflater.from(context);
        this.originalMessageId = originalMessageId;
        this.context = context;
        this.jC = dropdownType;
        this.jE = selectionListener;
        this.jG = quickReplySubmitListener;
        this.jH = multiSelectListener;
        this.jD = messageType;
    }

    /**
     * The static accessors below let the outside listener classes read private fields and call the
     * private toggle.
     */
    public static long a(ad adapter) {
        return adapter.originalMessageId;
    }

    public static a b(ad adapter) {
        return adapter.jB;
    }

    public static List c(ad adapter) {
        return adapter.jF;
    }

    public static List d(ad adapter) {
        return adapter.jA;
    }

    public static d e(ad adapter) {
        return adapter.jE;
    }

    public static void a(ad adapter, e holder, CheckBox box) {
        adapter.a(holder, box);
    }

    public e f(ViewGroup parent, int viewType) {
        final View view = he.inflate(R.layout.freshchat_listitem_dropdown, parent, false);
        return new e(view);
    }

    /**
     * Keeps the checkbox and the row layout's selected state in step, and records the style that
     * the end of the bind applies.
     */
    private void a(CheckBox checkBox, e holder, int textStyleAttr, boolean isChecked) {
        checkBox.setChecked(isChecked);
        e.d(holder).setSelected(isChecked);
        this.jI = textStyleAttr;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a((e) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return f(parent, viewType);
    }

    public void f(List<MessageFragment> fragments) {
        this.jz = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return com.freshchat.consumer.sdk.k.w.b(jz);
    }

    /**
     * The old check listener is removed before any setChecked call. Otherwise, on a recycled row,
     * setChecked would fire the listener still bound to the previous fragment.
     */
    public void a(e holder, final int position) {
        TextView textView = e.a(holder);
        jI = R.attr.freshchatDropDownItemTextStyle;
        CheckBox checkBox = e.b(holder);
        MessageFragment fragment = q(position);
        checkBox.setOnCheckedChangeListener(null);

        if (fragment instanceof QuickReplyButtonFragment) {
            QuickReplyButtonFragment quickReplyFragment = ((QuickReplyButtonFragment) fragment);
            // The text passes through the decorator to HTML, then to plain text, with newlines
            // turned into spaces and trimmed. For example, "Yes\nplease " becomes "Yes please".
            com.freshchat.consumer.sdk.l.x spannedTextDecorator = new com.freshchat.consumer.sdk.l.x(context);
            spannedTextDecorator.b(quickReplyFragment);
            String htmlText = spannedTextDecorator.lv();
            String html = dt.fromHtml(htmlText).toString();
            html = html.replace("\n", " ").trim();
            textView.setText(html);
            // In single-select mode a row click goes to ae with the fragment, and no check
            // listener is set.
            if (jC == QuickReplyOptions.DropdownType.SINGLE_SELECT) {
                com.freshchat.consumer.sdk.common.n.d(checkBox);
                e.c(holder).setOnClickListener(new ae(this, fragment));
            } else {
                // The box is checked only for a selected fragment. An unselected fragment only
                // unchecks a recycled box that was left checked, keeping the default style held in
                // jI.
                if (quickReplyFragment.isSelected()) {
                    a(checkBox, holder, R.attr.freshchatDropDownSelectedItemTextStyle, true);
                } else if (checkBox.isChecked()) {
                    a(checkBox, holder, jI, false);
                }

                checkBox.setOnCheckedChangeListener(new af(this, fragment, holder));
                e.c(holder).setOnClickListener(new ag(this, holder, checkBox));
            }
        } else if (fragment instanceof MultiSelectCheckedButtonFragment) {
            MultiSelectCheckedButtonFragment localFragment = ((MultiSelectCheckedButtonFragment) fragment);
            // The text comes from the BUTTON_CALLBACK section. With several callback buttons, the
            // last non-empty label wins. With none, the text view keeps whatever it showed before.
            List<MessageFragment> callbackFragments = localFragment.getFragmentsForSection(SectionKey.BUTTON_CALLBACK);

            if (com.freshchat.consumer.sdk.k.w.a(callbackFragments)) {
                for (MessageFragment callbackFragment : callbackFragments) {
                    if (callbackFragment instanceof CallbackButtonFragment) {
                        String callBackLabel = ((CallbackButtonFragment) callbackFragment).getLabel();
                        if (!dt.isEmpty(callBackLabel)) {
                            callBackLabel = dt.fromHtml(callBackLabel).toString();
                            callBackLabel = callBackLabel.replace("\n", " ").trim();
                            textView.setText(callBackLabel);
                        }
                    }
                }
            }

            if (localFragment.isSelected()) {
                a(checkBox, holder, R.attr.freshchatDropDownSelectedItemTextStyle, true);
            } else if (checkBox.isChecked()) {
                a(checkBox, holder, R.attr.freshchatDropDownItemTextStyle, false);
            }

            checkBox.setOnCheckedChangeListener(new ah(this, fragment, holder));
            e.c(holder).setOnClickListener(new ai(this, holder, checkBox));
        }

        // Applies the style chosen during this bind, default or selected.
        if (textView != null) {
            com.freshchat.consumer.sdk.common.n.a(context, textView, jI);
        }
    }

    /**
     * Toggles both states together. If either the row is selected or the box is checked, both
     * become unchecked; otherwise both become checked. For example, row unselected and box checked
     * gives both unchecked.
     */
    private void a(e holder, CheckBox box) {
        boolean shouldCheck = !(e.c(holder).isSelected() || box.isChecked());
        box.setChecked(shouldCheck);
        e.c(holder).setSelected(shouldCheck);
    }

    /**
     * Returns null for an empty list. On a non-empty list the position must be in range.
     */
    private MessageFragment q(final int position) {
        if (com.freshchat.consumer.sdk.k.w.isEmpty(jz)) {
            return null;
        }
        return jz.get(position);
    }

    /**
     * Sorts jF in place with ak, then submits it with the message id. jF is not cleared here.
     */
    public void dc() {
        Collections.sort(this.jF, new ak(this));
        jG.a(this.jF, this.originalMessageId);
    }

    /**
     * Sorts the repository's selected buttons with aj and passes them to jH with the message id.
     */
    public void dx() {
        Collections.sort(MultiSelectButtonsRepository.getInstance().getSelectedButtons(), new aj(this));
        jH.b(MultiSelectButtonsRepository.getInstance().getSelectedButtons(), originalMessageId);
    }

    /**
     * Select-all toggle for multi-select. With nothing selected, every non-null fragment is added
     * to the repository, so each must be a MultiSelectCheckedButtonFragment, and the change is
     * reported as allSelected. Otherwise the current selection is reported with
     * fillerButtonsSelected set; the repository is not cleared here.
     */
    public void dy() {
        if (MultiSelectButtonsRepository.getInstance().getSelectedButtons().size() == 0) {
            for (MessageFragment fragment : jz) {
                if (fragment != null) {
                    MultiSelectButtonsRepository.getInstance().addSelectedButtons((MultiSelectCheckedButtonFragment) fragment);
                }
            }
            isSelected = true;
            jE.a(MultiSelectButtonsRepository.getInstance().getSelectedButtons(), null, true, false, false);
        } else {
            isSelected = false;
            jE.a(MultiSelectButtonsRepository.getInstance().getSelectedButtons(), null, false, true, false);
        }
    }

    /**
     * Three cases, taking jz of size 4 as an example. jF empty: all 4 are added to jF and jA and
     * reported as all selected. jF holding 4: jz is reported unselected and both lists are
     * cleared. jF holding 2: jA is reported and both lists are cleared.
     */
    public void dz() {
        if (jF.size() == 0) {
            jA.clear();
            for (MessageFragment fragment : jz) {
                // Every fragment in jz must be a QuickReplyButtonFragment for this cast.
                jF.add((QuickReplyButtonFragment) fragment);
            }

            jA.addAll(jz);
            isSelected = true;
            jE.a(jz, null, true, false);
        } else if (jF.size() == jz.size()) {
            isSelected = false;
            jE.a(jz, null, false, false);
            jF.clear();
            jA.clear();
        } else {
            isSelected = false;
            jE.a(jA, null, false, false);
            jF.clear();
            jA.clear();
        }
    }
}
