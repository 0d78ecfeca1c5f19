package textstyle;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class TextStyleUtils {

    private TextStyleUtils() {
    }

    /**
     * Colours the whole text. Spans the text already carries stay, so a styled resource text keeps
     * its bold or italic parts.
     */
    public static void applyColor(SpannableString text, int color) {
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
