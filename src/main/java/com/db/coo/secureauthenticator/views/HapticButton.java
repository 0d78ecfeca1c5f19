package com.db.coo.secureauthenticator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that gives haptic feedback when it is clicked.
 */
public class HapticButton extends AppCompatButton {

    public HapticButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The feedback comes before the click listener runs, also for clicks made through
     * accessibility services.
     */
    @Override
    public boolean performClick() {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        return super.performClick();
    }
}
