/*
 * Spinner that reports reselection of the current item. Both setSelection overloads record whether
 * the requested position equals the current one, call the base method, and then, if the position
 * was the same, call the registered listener's onItemSelected themselves.
 */
package com.prinevel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Normally you cannot select an item which has been selected in the spinner.
 * This class allows you to listen to <b>Select Again</b> action.
 */

public class SelectAgainSpinner extends AppCompatSpinner {
	public SelectAgainSpinner(Context context) {
		super(context);
	}

	public SelectAgainSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectAgainSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setSelection(int position, boolean animate) {
		// The comparison is made before the base call, which may already move the selected
		// position to the new value.
		boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position, animate);
		if (sameSelected && getOnItemSelectedListener() != null) {
			// This runs only for an unchanged position and only when a listener is set; for a new
			// position, notification is left to the base spinner.
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}

	@Override
	public void setSelection(int position) {
		boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position);
		if (sameSelected && getOnItemSelectedListener() != null) {
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}
}
