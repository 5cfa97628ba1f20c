package com.garratec.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * The app's own AppCompatCheckBox, used by the layouts and bindings in its place.
 */
public class CCheckBox extends AppCompatCheckBox {

    public CCheckBox(Context context) {
        super(context);
    }

    public CCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
