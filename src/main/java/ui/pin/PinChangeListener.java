/*
 * Receives the full PIN text after each change, including deletes and clears.
 */
package ui.pin;

import androidx.annotation.NonNull;

public interface PinChangeListener {

    void onPinChanged(@NonNull String pinValue);
}
