package com.garratec.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * The app's own AppCompatAutoCompleteTextView, used by the layouts and bindings in its place.
 */
public class CAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public CAutoCompleteTextView(Context context) {
        super(context);
    }

    public CAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
