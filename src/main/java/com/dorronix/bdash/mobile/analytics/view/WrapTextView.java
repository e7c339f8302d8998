/*
 * A text view that runs its text through WrapTextViewFilter and keeps the unfiltered copy. setText
 * records the text and buffer type before passing them on, and getText() and length() report that
 * copy. Each layout pass sets the copy again, so the filter reruns against the laid-out view.
 */
package com.dorronix.bdash.mobile.analytics.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class WrapTextView extends AppCompatTextView {

	private CharSequence mOrgText = "";
	private BufferType mOrgBufferType = BufferType.NORMAL;

	public WrapTextView(Context context) {
		super(context);
		init();
	}

	public WrapTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WrapTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Replaces any filters the superclass constructor set from attributes.
		setFilters(new InputFilter[] {
			new WrapTextViewFilter(this)
		});
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (isInEditMode()) {
			return;
		}
		// re-applies the stored text on every layout pass
		setText(mOrgText, mOrgBufferType);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null becomes empty so getText() and length() never return null.
		mOrgText = text != null ? text : "";
		mOrgBufferType = type;
		super.setText(text, type);
	}

	@Override
	public int length() {
		return mOrgText.length();
	}

	@Override
	public CharSequence getText() {
		return mOrgText;
	}
}
