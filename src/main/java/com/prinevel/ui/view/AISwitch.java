/*
 * A two-state switch whose checked state lives only in the inflated root view's selected flag. A
 * click on the root runs toggle, which flips that flag through setChecked and then tells the
 * listener. Calling setChecked directly changes the state without notifying anyone. Each change
 * moves a guideline to 67% (on) or 33% (off) with an animated transition, then swaps the thumb
 * icon 100 ms later. The icon resource ids stay 0 until setDrawableIcons sets them.
 */
package com.prinevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.transition.TransitionManager;

import unnamed.AISwitchBinding;

/**
 * Custom switch button
 */
public class AISwitch extends FrameLayout {

    /**
     * Created in initView by every constructor, so it is non-null once construction returns.
     */
    public AISwitchBinding binding;

    /**
     * Called only from toggle, so user clicks notify it but programmatic setChecked calls do not.
     */
    public OnCheckedChangeListener listener;
    public int offIconRes;
    public int onIconRes;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    public AISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AISwitch(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        // Attaches the inflated layout to this view; its root becomes the click target and holds
        // the selected state.
        binding = AISwitchBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.getRoot().setOnClickListener(this::handleClick);
    }

    public boolean isChecked() {
        return binding.getRoot().isSelected();
    }

    public final void handleClick(View v) {
        toggle();
    }

    public final void updateIcon(boolean checked) {
        binding.icon.setImageResource(checked ? onIconRes : offIconRes);
    }

    public void toggle() {
        boolean newCheckedState = !isChecked();
        setChecked(newCheckedState);
        if (listener != null) {
            // Receives the binding root as the view, not this AISwitch instance.
            listener.onCheckedChanged(binding.getRoot(), newCheckedState);
        }
    }


    public final void updateLayout() {
        boolean isChecked = isChecked();
        binding.guideline.setGuidelinePercent(isChecked ? 0.67f : 0.33f);
        // The state is captured before posting, so each delayed update shows the icon for the
        // state that was current when it was posted.
        binding.getRoot().postDelayed(() -> updateIcon(isChecked), 100);

        // Called after the guideline percent changes but before the next layout pass, so the
        // transition still records the old bounds and animates to the new ones.
        TransitionManager.beginDelayedTransition(binding.getRoot());
    }

    public void setChecked(boolean enabled) {
        binding.getRoot().setSelected(enabled);
        updateLayout();
    }

    public void setDrawableIcons(int off, int on) {
        offIconRes = off;
        onIconRes = on;

        binding.offIcon.setImageResource(off);
        binding.onIcon.setImageResource(on);
        // Sets the current icon at once, unlike updateLayout, which delays it by 100 ms.
        binding.icon.setImageResource(isChecked() ? on : off);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
