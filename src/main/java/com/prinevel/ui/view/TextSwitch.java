/*
 * Shows a two-label toggle built from the change_language_switch binding, which initView inflates
 * into this FrameLayout from either constructor. The checked state is kept nowhere but in the root
 * view's selected flag: isChecked reads it, setChecked writes it and then calls updateThumb.
 * updateThumb moves the thumb by rewriting its ConstraintLayout anchors around glThumb and copies
 * the matching stored label onto it. setText must run before the thumb can show a label, since
 * leftText and rightText start out null.
 */
package com.prinevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;

import com.prinevel.R;

import unnamed.ChangeLanguageSwitchBinding;

/**
 * A two-label switch: the thumb covers the left label when off and the right one when on, and
 * shows the label it covers. Like AISwitch, only a tap notifies the listener.
 */
public class TextSwitch extends FrameLayout {

    /**
     * Set by initView in both constructors, so every other method can use it without a null check.
     */
    public ChangeLanguageSwitchBinding binding;
    public AISwitch.OnCheckedChangeListener listener;
    /**
     * Null until setText runs; updateThumb writes whichever one the state picks onto the thumb.
     */
    public CharSequence leftText;
    public CharSequence rightText;

    public TextSwitch(Context context) {
        super(context);
        initView();
    }

    public TextSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Passing true adds the inflated layout as this FrameLayout's child.
        binding = ChangeLanguageSwitchBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.getRoot().setOnClickListener(v -> toggle());
    }

    public boolean isChecked() {
        return binding.getRoot().isSelected();
    }

    public void setText(int leftRes, int rightRes) {
        leftText = getContext().getText(leftRes);
        rightText = getContext().getText(rightRes);
        binding.iconLeft.setText(leftText);
        binding.iconRight.setText(rightText);
        // Refreshes the thumb label for the current state, since the new labels would otherwise
        // appear only after the next state change.
        updateThumb();
    }

    public void setChecked(boolean checked) {
        binding.getRoot().setSelected(checked);
        // The transition has to begin before updateThumb changes the layout params, so that the
        // thumb's move is animated rather than made in one jump.
        TransitionManager.beginDelayedTransition(binding.getRoot());
        updateThumb();
    }

    public void toggle() {
        // The new state is the inverse of the current one; an unchecked switch becomes checked.
        boolean checked = !isChecked();
        setChecked(checked);
        if (listener != null) {
            // The listener receives the root view of the binding, not this TextSwitch.
            listener.onCheckedChanged(binding.getRoot(), checked);
        }
    }

    public void setOnCheckedChangeListener(AISwitch.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to the half of the current state and shows that half's label on it.
     */
    public final void updateThumb() {
        boolean checked = isChecked();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.thumb.getLayoutParams();
        // Unchecked: start at the parent's start and end at glThumb, which is the left half.
        // Checked: start after glThumb and end at the parent's end, which is the right half. Each
        // pair clears the other pair's anchors so that no conflicting constraints remain.
        params.startToStart = checked ? ConstraintLayout.LayoutParams.UNSET : ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToEnd = checked ? R.id.glThumb : ConstraintLayout.LayoutParams.UNSET;
        params.endToStart = checked ? ConstraintLayout.LayoutParams.UNSET : R.id.glThumb;
        params.endToEnd = checked ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        // Setting the params again makes the layout run with the new anchors.
        binding.thumb.setLayoutParams(params);
        binding.thumbIcon.setText(checked ? rightText : leftText);
    }
}
