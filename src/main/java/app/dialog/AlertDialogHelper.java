/*
 * Builds an AlertDialog in the app's dialog theme and shows it on demand, through one of two
 * groups of constructors. The single-button constructors chain into the seven-argument one, which
 * wires the positive button to a NeutralCallback. That constructor also adds a call button when a
 * PhoneCallback is given and the message holds a phone-like match of 6 to 13 characters. The
 * two-button constructors wire positive, negative and dismiss callbacks instead. Constructors only
 * configure the builder; show() creates the dialog and records it in a static weak reference that
 * dismiss() and isShowing() read, so those act on the most recently shown dialog of any instance.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import com.db.coo.secureauthenticator.R;

public class AlertDialogHelper {

    /**
     * Static, so shared by every instance: show() on any helper overwrites it; being weak, it
     * alone does not keep the dialog from being collected.
     */
    private static WeakReference<AlertDialog> alertDialogWeakReference;
    /**
     * Set by whichever constructor ran; each show() builds a new dialog from it.
     */
    private AlertDialog.Builder alertDialogBuilder;

    public AlertDialogHelper(Context context, String message, String buttonLabel, NeutralCallback callback, boolean cancelable) {
        this(context, null, message, buttonLabel, callback, cancelable);
    }

    public AlertDialogHelper(Context context, String message, String buttonLabel, NeutralCallback callback, PhoneCallback phoneCallback,
            boolean cancelable) {

        this(context, null, message, buttonLabel, callback, phoneCallback, cancelable);
    }

    public AlertDialogHelper(Context context, String title, String message, String buttonLabel, NeutralCallback callback, boolean cancelable) {
        // Passes a null phone callback, so no call button is added even when the message contains
        // a number.
        this(context, title, message, buttonLabel, callback, null, cancelable);
    }

    public AlertDialogHelper(Context context, String title, String message, String buttonLabel, NeutralCallback callback,
            PhoneCallback phoneCallback, boolean cancelable) {
        alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setCancelable(cancelable).setPositiveButton(buttonLabel, (dialog, which) -> runNeutral(callback, dialog, which))
                .setTitle(title).setMessage(message);

        // The message must not be null, because Pattern.matcher throws on null input. The call
        // button appears only when a phone callback is given and a match of acceptable length is found.
        String phoneNumberFound = extractPhoneNumber(message);

        if (phoneNumberFound != null && phoneCallback != null) {
            alertDialogBuilder.setNeutralButton(context.getString(R.string.call),
                    (dialog, which) -> notifyPhoneSelected(phoneCallback, phoneNumberFound, dialog, which));
        }

    }

    /**
     * Only the first Patterns.PHONE match is considered, and null is returned if it fails the
     * length check, even when a later match would pass; for example, a first match of 14
     * characters gives null.
     */
    private String extractPhoneNumber(String message) {
        Matcher matcher = Patterns.PHONE.matcher(message);
        String extractedPhoneNumber = null;

        if (matcher.find()) {
            String phoneNumberFound = matcher.group();

            if (isValidPhoneLength(phoneNumberFound)) {
                extractedPhoneNumber = phoneNumberFound;
            }
        }

        return extractedPhoneNumber;
    }

    private boolean isValidPhoneLength(String phoneNumber) {
        // Both bounds are inclusive: 6 and 13 characters pass, 5 and 14 fail. The length counts
        // any spaces, dashes or parentheses inside the matched text.
        return phoneNumber.length() >= 6 && phoneNumber.length() <= 13;
    }

    public AlertDialogHelper(Context context, String message, String positiveLabel, String negativeLabel, PositiveCallback positiveCallback,
            NegativeCallback negativeCallback, DismissCallback dismissCallback, boolean cancelable) {
        this(context, null, message, positiveLabel, negativeLabel, positiveCallback, negativeCallback, dismissCallback, cancelable);
    }

    public AlertDialogHelper(Context context, String title, String message, String positiveLabel, String negativeLabel,
            PositiveCallback positiveCallback, NegativeCallback negativeCallback, DismissCallback dismissCallback, boolean cancelable) {
        // Each callback must be non-null, or its click or the dismissal throws
        // NullPointerException. The dismiss listener also fires after either button, because
        // AlertDialog buttons dismiss the dialog.
        alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme).setTitle(title).setCancelable(cancelable)
                .setPositiveButton(positiveLabel, (dialog, which) -> runPositive(positiveCallback, dialog, which))
                .setNegativeButton(negativeLabel, (dialog, which) -> runNegative(negativeCallback, dialog, which))
                .setOnDismissListener(dialog -> runDismiss(dismissCallback, dialog)).setMessage(message);
    }

    private static void runPositive(PositiveCallback callback, DialogInterface dialog, int which) {
        callback.run();
    }

    private static void runNegative(NegativeCallback callback, DialogInterface dialog, int which) {
        callback.run();
    }

    private static void runDismiss(DismissCallback callback, DialogInterface dialog) {
        callback.run();
    }

    /**
     * The dialog and button index are ignored; only the callback runs.
     */
    private static void runNeutral(NeutralCallback callback, DialogInterface dialog, int which) {
        callback.run();
    }

    private static void notifyPhoneSelected(PhoneCallback phoneCallback, String phoneNumber, DialogInterface dialog, int which) {
        // Constructors without a phone callback do not offer the call button
        if (phoneCallback != null) {
            phoneCallback.onPhoneSelected(phoneNumber);
        }
    }

    /**
     * Does nothing when no dialog has been shown yet or the last one has been collected.
     */
    public void dismiss() {
        if (alertDialogWeakReference != null && alertDialogWeakReference.get() != null) {
            alertDialogWeakReference.get().dismiss();
        }
    }

    public boolean isShowing() {

        if (alertDialogWeakReference != null && alertDialogWeakReference.get() != null && alertDialogWeakReference.get().isShowing()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Each call creates a fresh dialog and replaces the static reference, so an earlier dialog
     * still on screen can no longer be reached through dismiss() or isShowing().
     */
    public void show() {

        alertDialogWeakReference = new WeakReference<>(alertDialogBuilder.create());
        alertDialogWeakReference.get().show();
    }

    public interface PositiveCallback {
        void run();
    }

    public interface NegativeCallback {
        void run();
    }

    public interface NeutralCallback {
        void run();
    }

    /**
     * Receives the matched text as it appears in the message, separators included.
     */
    public interface PhoneCallback {
        void onPhoneSelected(String phoneNumber);
    }

    public interface DismissCallback {
        void run();
    }
}
