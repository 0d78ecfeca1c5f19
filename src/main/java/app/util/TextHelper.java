package app.util;

import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Texts whose resource carries markup (bold, line breaks) are shown styled instead of raw.
 */
public final class TextHelper {

    private TextHelper() {
    }

    public static void applyStyle(TextView textView) {
        textView.setText(HtmlCompat.fromHtml(textView.getText().toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
