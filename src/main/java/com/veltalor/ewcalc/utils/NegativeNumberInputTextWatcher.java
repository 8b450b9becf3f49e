package com.veltalor.ewcalc.utils;

import android.view.View;
import android.widget.EditText;

/**
 * An auxiliary class for installing the sign of minus in the input field of the number.
 * This occurs when an empty input field gains focus.
 */
public class NegativeNumberInputTextWatcher implements View.OnFocusChangeListener {

	private final EditText target;

	public NegativeNumberInputTextWatcher (EditText v) {
		this.target = v;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only an empty field gets the minus, so existing text is never overwritten on focus.
		if (hasFocus && target.length() == 0) {
			target.setText("-");
			// The caret goes after the minus so digits follow it.
			target.setSelection(target.length());
		}
	}
}
