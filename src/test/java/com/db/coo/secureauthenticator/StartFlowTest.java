/*
 * Drives the start screen the way a user does, through LauncherHost: each test launches from the
 * launcher, taps buttons, types on the keypad and answers dialogs, then follows the screen the
 * start screen opened. The two relaunch tests first run setUp to choose a PIN and answer the
 * biometric offer, then launch again in the same running application, so the second start screen
 * sees what the first one saved. The dialog helpers always act on ShadowDialog's latest dialog, so
 * each check or press must come before another dialog opens.
 */
package com.db.coo.secureauthenticator;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.db.coo.secureauthenticator.activities.home.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

/** The start screen from the launcher: the EULA, the PIN set-up, the unlock with the PIN or a finger. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Typed one character at a time, so every digit needs a matching btKey view on the keypad.
     */
    private static final String PIN = "147258";

    @Test
    public void newUserAcceptsTheEulaChoosesAPinAndReachesHome() throws Exception {
        // launch gives the last screen LauncherHost.start opened, which for a new user shows the
        // EULA.
        Activity start = launch();
        LauncherHost.tap(start.findViewById(R.id.hbtAccept));
        // Accepting the EULA leads to choosing a PIN, shown by the locked title.
        assertTitle(start, R.string.pin_status_locked_title);

        // A weak PIN is refused and cleared, so the user types another.
        LauncherHost.type(start, "123456");
        // No confirm tap is typed, so the check runs as soon as the six digits are in.
        assertDialog(R.string.pin_generic_error);
        // The refused PIN is wiped from the field before the user tries again.
        assertEquals("", ((TextView) start.findViewById(R.id.etPin)).getText().toString());
        press(BUTTON_POSITIVE);

        // A confirmation that differs goes back to choosing.
        LauncherHost.type(start, PIN);
        // An accepted first entry moves to the confirmation step.
        assertTitle(start, R.string.pin_status_info_title);
        LauncherHost.type(start, "258369");
        assertDialog(R.string.pin_mismatch);
        press(BUTTON_POSITIVE);
        assertTitle(start, R.string.pin_status_locked_title);

        LauncherHost.type(start, PIN);
        LauncherHost.type(start, PIN);
        // Two equal entries finish the set-up, and biometric login is offered next.
        assertDialog(R.string.biometrics_setup_prompt);
        press(BUTTON_NEGATIVE);
        // Declining the offer still leads on, and follow opens the screen the start screen
        // started.
        assertTrue(LauncherHost.follow(start) instanceof HomeActivity);
    }

    @Test
    public void afterSkippingBiometricsARelaunchUnlocksWithThePin() throws Exception {
        // Declines biometrics, so the launch below meets a PIN-only unlock.
        setUp(false);

        Activity start = launch();
        assertTitle(start, R.string.pin_status_unlock_title);
        // With biometrics skipped, the fingerprint button is hidden.
        assertEquals(View.GONE, start.findViewById(R.id.hbtFingerprint).getVisibility());
        LauncherHost.type(start, PIN);
        Activity home = LauncherHost.follow(start);
        assertTrue(home instanceof HomeActivity);
        // The biometric settings switch stays off, matching the answer given at set-up.
        assertFalse(biometricSwitch(home).isChecked());
    }

    @Test
    public void biometricLoginChosenAtSetUpUnlocksWithAFingerAfterARelaunch() throws Exception {
        // Accepts biometrics, so the relaunch should open the biometric prompt instead of waiting
        // for a PIN.
        setUp(true);

        Activity start = launch();
        // The prompt is up in place of the PIN field.
        assertEquals(View.GONE, start.findViewById(R.id.etPin).getVisibility());
        // Robolectric's BiometricPrompt shadow ends the current session with success; settle then
        // runs the app's callback on the main looper.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        LauncherHost.settle();
        Activity home = LauncherHost.follow(start);
        assertTrue(home instanceof HomeActivity);
        assertTrue(biometricSwitch(home).isChecked());
    }

    @Test
    public void decliningTheEulaLeavesTheAppWithoutAMessage() throws Exception {
        Activity start = launch();
        LauncherHost.tap(start.findViewById(R.id.hbtDecline));
        assertTrue(start.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or the latest one is already closed.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    /** A new user's way to Home: the EULA, a PIN typed twice and the biometric offer answered. */
    private static void setUp(boolean confirmBiometrics) throws Exception {
        Activity start = launch();
        LauncherHost.tap(start.findViewById(R.id.hbtAccept));
        LauncherHost.type(start, PIN);
        LauncherHost.type(start, PIN);
        // Answers the biometric offer that follows the second PIN entry.
        press(confirmBiometrics ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
        if (confirmBiometrics) {
            // Confirming starts a biometric prompt, which has to succeed before Home opens.
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            LauncherHost.settle();
        }
        assertTrue(LauncherHost.follow(start) instanceof HomeActivity);
    }

    private static Activity launch() throws Exception {
        List<Activity> screens = LauncherHost.start();
        return screens.get(screens.size() - 1);
    }

    private static void assertTitle(Activity screen, int title) {
        assertEquals(screen.getString(title), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * Needs a dialog to have been shown; the check reads the standard android.R.id.message view of
     * the latest one.
     */
    private static void assertDialog(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * The cast needs the latest dialog to be an androidx AlertDialog, which is how getButton finds
     * the positive or negative button.
     */
    private static void press(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        LauncherHost.settle();
    }

    private static CompoundButton biometricSwitch(Activity home) throws Exception {
        // Opens biometric settings from Home's navigation item and returns the switch found there.
        return LauncherHost.open(home, R.id.navigation_biometry_settings).findViewById(R.id.switchBiometric);
    }
}
