package com.db.coo.secureauthenticator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows its text with a space between the characters, so codes are easy to read out, and keeps
 * the text as it was given for copying.
 */
public class LetterSpacingTextView extends AppCompatTextView {

    private CharSequence originalText;

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TextView's constructor calls this before the field is assigned, so the text from the layout
     * is spaced too.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        super.setText(spaced(text), type);
    }

    public String getOriginalText() {
        return originalText == null ? "" : originalText.toString();
    }

    private static CharSequence spaced(CharSequence text) {
        if (text == null || text.length() < 2) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length() * 2 - 1);
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(text.charAt(i));
        }
        return builder;
    }
}
