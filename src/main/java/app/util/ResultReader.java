package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.reader.ReadException;

/**
 * The result of the last answer the app gave to another app's request (AppToAppIntents keeps
 * it), for a caller that asks for it again.
 */
public class ResultReader {

    private static final String PREFERENCES = "app_to_app_result";
    private static final String KEY_RESULT = "result";

    private final Context context;

    public ResultReader(Context context) {
        this.context = context;
    }

    public static void storeResult(Context context, String result) {
        preferences(context).edit().putString(KEY_RESULT, result).apply();
    }

    /**
     * Throws ReadException when no answer has been given yet.
     */
    public String readResult() throws ReadException {
        String result = preferences(context).getString(KEY_RESULT, null);
        if (result == null) {
            throw new ReadException();
        }
        return result;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
