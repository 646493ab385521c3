/*
 * Shows one audit field of an order as a checkbox tied to the bean's selected flag and a weight
 * spinner whose chosen text is stored in the bean's weight. Checkbox taps write to the bean, and
 * refreshView then repaints the checkbox, the container selection and the spinner highlight from
 * the bean, so the bean is the state's owner. Two one-shot flags swallow spinner callbacks that
 * come from setup or from programmatic selection. When auto-select is enabled, a user-chosen
 * weight above -1 also checks the field.
 */
package com.prinevel.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.prinevel.R;
import com.prinevel.v2.model.order.AIOrderAuditFieldBean;

import unnamed.AuditFieldBinding;
import unnamed.HighlightSpinnerAdapter;

/**
 * 工单的选项控件，分为选项和重量两部分
 */
@SuppressLint("ViewConstructor")
public class AuditFieldView extends FrameLayout {
    /**
     * The bean is shared with the caller and mutated in place by both the checkbox and the
     * spinner.
     */
    public final AIOrderAuditFieldBean fieldBean;
    public HighlightSpinnerAdapter weightAdapter;
    public AuditFieldBinding binding;
    /**
     * Off by default, so picking a weight never checks the box unless
     * setAutoSelectWhenChooseWeight(true) was called.
     */
    public boolean autoSelectWhenChooseWeight = false;
    /**
     * Starts true to drop the selection callback the spinner fires after its adapter is attached;
     * setWeightSelection can re-arm it.
     */
    public boolean ignoreWeightSelection = true;
    /**
     * Starts true so the first callback that gets past ignoreWeightSelection still records the
     * weight but skips auto-select.
     */
    public boolean weightLoaded = true;

    public AuditFieldView(Context context, AIOrderAuditFieldBean bean) {
        super(context);
        fieldBean = bean;

        binding = AuditFieldBinding.inflate(LayoutInflater.from(context), this, true);
        weightAdapter = new HighlightSpinnerAdapter(getContext(), getResources().getStringArray(R.array.booking_audit_order_weight));

        setupViews();
    }

    public final void onSelectionChanged(CompoundButton view, boolean checked) {
        // refreshView calls setChecked, which also fires this listener; only touches by the user
        // may change the bean.
        if (!view.isPressed())
            return;

        fieldBean.selected = checked;
        refreshView();
    }

    /**
     * 初始化布局
     */
    public final void setupViews() {
        binding.weightSpinner.setAdapter(weightAdapter);

        binding.weightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // One-shot: the swallowed callback neither records a weight nor auto-selects.
                if (ignoreWeightSelection) {
                    ignoreWeightSelection = false;
                    return;
                }

                Object selectedItem = parent.getSelectedItem();
                if(selectedItem == null){
                    return;
                }
                // The weight is stored as the item's text, not its position.
                fieldBean.weight = selectedItem.toString();

                // This return comes after the weight is stored, so only auto-select is skipped for
                // this callback.
                if (weightLoaded) {
                    weightLoaded = false;
                    return;
                }

                // 当重量值大于-1时，自动选择
                if (autoSelectWhenChooseWeight && !binding.checkBox.isChecked()) {
                    // The item text is parsed as an integer, so each entry of the weight array
                    // must be numeric text.
                    if(Integer.parseInt(selectedItem.toString()) > -1) {
                        fieldBean.selected = true;  // 同时勾选
                        refreshView();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.checkBox.setOnCheckedChangeListener((view, checked) -> onSelectionChanged(view, checked));

        refreshView();
    }

    /**
     * 刷新UI
     */
    public final void refreshView() {
        if (fieldBean == null) {
            return;
        }
        binding.checkBox.setText(fieldBean.fieldName);
        // Non-optional fields get a disabled checkbox, so the user cannot change their selection.
        binding.checkBox.setEnabled(fieldBean.isOptional());
        binding.checkBox.setChecked(fieldBean.isSelected());
        binding.container.setSelected(fieldBean.isSelected());
        weightAdapter.setHighlighted(fieldBean.isSelected());
    }

    /**
     * 设置当选择了重量后，自动选择选项的复选框
     *
     * @param enabled
     */
    public void setAutoSelectWhenChooseWeight(boolean enabled) {
        autoSelectWhenChooseWeight = enabled;
    }

    public void setWeightHide(boolean hidden) {
        binding.weightLayout.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setWeightSelection(int selection, boolean animate) {
        // With animate false the flag is cleared, so the callback is handled. With animate true
        // and a new position, the flag is set to swallow the callback. With animate true and the
        // same position, the flag is left alone, because the spinner reports no change. For
        // example, animate true with selection 2 while 2 is already selected leaves the flag
        // untouched.
        if (!animate || selection != binding.weightSpinner.getSelectedItemPosition())
            ignoreWeightSelection = animate;
        binding.weightSpinner.setSelection(selection);
    }
}
