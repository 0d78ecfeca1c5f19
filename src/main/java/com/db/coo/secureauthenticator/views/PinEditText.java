package com.db.coo.secureauthenticator.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * PIN field; the layout gives it a numeric password input type, so digits show as dots.
 */
public class PinEditText extends AppCompatEditText {

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Longer input is cut to the length, whether it is typed, set or entered on the app's keyboard.
     */
    public void setPinLength(int pinLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
    }
}
