package res;

import com.db.coo.secureauthenticator.R;

/**
 * Attribute arrays of the app's custom views, as aapt generates them from values/attrs.xml. The
 * views read them by index, so each array keeps the order of its attributes there.
 */
public final class ViewStyleables {

    /** [0] description, [1] itemTitle */
    public static final int[] AboutInfoItem = R.styleable.AboutInfoItem;

    /** [0] boxType (the ordinal of FraudWarningBoxType), [1] warningMessage */
    public static final int[] FraudWarningBoxView = R.styleable.FraudWarningBoxView;

    /** [0] hideButtonVisible */
    public static final int[] KeyboardView = R.styleable.KeyboardView;

    private ViewStyleables() {
    }
}
