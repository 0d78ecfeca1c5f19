/*
 * Callback contract for showing a titled message, reporting an error result, resetting and
 * releasing.
 */
package app.events;

import app.error.ErrorType;

public interface ResultCallback {
    void onMessage(String title, String message);

    void reset();

    void release();

    void setResult(ErrorType type);
}
