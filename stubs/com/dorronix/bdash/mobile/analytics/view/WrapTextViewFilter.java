// Stand-in for the B-Dash SDK's WrapTextViewFilter (the SDK is not served here): passes the text through unchanged.
package com.dorronix.bdash.mobile.analytics.view;

import android.text.InputFilter;
import android.text.Spanned;

public class WrapTextViewFilter implements InputFilter {
    public WrapTextViewFilter(WrapTextView view) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
