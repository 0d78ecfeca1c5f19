/*
 * Shows a fraud warning whose text and visible sections depend on a warning box type read from
 * layout attributes or set later. The constructor reads the attributes first, then inflates the
 * layout, whose setup applies the type. Each change to the type or to the custom message re-runs
 * the same update method. That method sets the default message for the type, toggles the
 * additional warning block and the more-information button, and finally replaces the message with
 * the custom text when there is one.
 */
package com.db.coo.secureauthenticator.views.fraudwarningbox;

import warningbox.FraudWarningBoxType;

import res.ViewStyleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.binding.WarningBinding;

import textstyle.TextStyleUtils;
import com.db.coo.secureauthenticator.R;

public class FraudWarningBoxView extends LinearLayout {
    private FraudWarningBoxType boxType = FraudWarningBoxType.STANDARD_1;
    private WarningBinding binding;
    /**
     * When not null, this message replaces the type's default message text on every update.
     */
    private CharSequence warningMessage;

    public FraudWarningBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FraudWarningBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views built without attributes keep the STANDARD_1 type and no custom message.
        if (attrs != null) {
            readStyleAttributes(context, attrs, defStyleAttr);
        }

        initBinding(context);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                ViewStyleables.FraudWarningBoxView,
                defStyleAttr,
                0
        );
        try {
            int boxTypeOrdinal = typedArray.getInt(0, FraudWarningBoxType.STANDARD_1.ordinal());
            // The attribute's integer values must match the enum's declaration order, since the
            // value is used directly as an index into values().
            boxType = FraudWarningBoxType.values()[boxTypeOrdinal];
            warningMessage = typedArray.getText(1);
        } finally {
            // Recycled in finally so the styled-attribute array is released even if a read throws.
            typedArray.recycle();
        }
    }

    private void initBinding(Context context) {
        // Attaches the inflated layout to this view, so the binding's child views exist before any
        // text or visibility is set.
        binding = WarningBinding.inflate(LayoutInflater.from(context), this, true);

        // The additional warning text is set once here and is not changed by later updates; its
        // block is visible only for EXTENDED.
        setTextFromResource(binding.tvAdditionalWarningMessage, R.string.fraud_warning_additional);

        updateForBoxType();
    }

    private void setTextFromResource(TextView textView, int stringRes) {
        SpannableString text = new SpannableString(getResources().getText(stringRes));
        applyStyledText(textView, text);
    }

    private void applyStyledText(TextView textView, SpannableString text) {
        // Every message, from a resource or custom, goes through this path and gets the warning
        // text color.
        int normalColor = ContextCompat.getColor(getContext(), R.color.warning_text);
        TextStyleUtils.applyColor(text, normalColor);

        textView.setText(text);
    }

    private void setStyledText(TextView textView, CharSequence message) {
        SpannableString text = new SpannableString(message);
        applyStyledText(textView, text);
    }

    private void updateForBoxType() {
        switch (boxType) {
            case STANDARD_1: {
                setTextFromResource(binding.tvWarningMessage, R.string.fraud_warning_standard_1);
                binding.clAdditionalWarning.setVisibility(GONE);
                binding.hbtMoreInformation.setVisibility(VISIBLE);
                break;
            }
            case STANDARD_2: {
                setTextFromResource(binding.tvWarningMessage, R.string.fraud_warning_standard_2);
                binding.clAdditionalWarning.setVisibility(GONE);
                binding.hbtMoreInformation.setVisibility(GONE);
                break;
            }
            case EXTENDED: {
                setTextFromResource(binding.tvWarningMessage, R.string.fraud_warning_extended);
                binding.clAdditionalWarning.setVisibility(VISIBLE);
                binding.hbtMoreInformation.setVisibility(GONE);
                break;
            }
        }

        // Runs after the switch so a custom message overrides the default text set for the type.
        CharSequence message = warningMessage;
        if (message != null) {
            setStyledText(binding.tvWarningMessage, message);
        }
    }

    public void setBoxType(FraudWarningBoxType boxType) {
        this.boxType = boxType;
        updateForBoxType();
    }

    /**
     * The listener is attached whatever the type, but the button is visible only for STANDARD_1.
     */
    public void setOnButtonClick(View.OnClickListener listener) {
        binding.hbtMoreInformation.setOnClickListener(listener);
    }

    public void setWarningMessage(CharSequence message) {
        warningMessage = message;
        updateForBoxType();
    }
}
