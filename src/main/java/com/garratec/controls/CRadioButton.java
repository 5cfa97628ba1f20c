package com.garratec.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * The app's own AppCompatRadioButton, used by the layouts and bindings in its place.
 */
public class CRadioButton extends AppCompatRadioButton {

    public CRadioButton(Context context) {
        super(context);
    }

    public CRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
