/*
 * Each test builds a signed-in Home through LauncherHost, with tokens activated offline for the
 * given PIN and serials. It then works through the screens with taps and typing, and checks the
 * results against OfflineTokens.SERVER, which issued the tokens, or against screen texts. open,
 * follow, tap and type move between activities, so each step depends on the screen the previous
 * one left.
 */
package com.db.coo.secureauthenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.db.coo.secureauthenticator.activities.home.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.activation.OfflineTokens;

/** The jobs a user does from Home, through the screens, with tokens the token server issued. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final String PIN = "147258";
    private static final String WORK = "1234567890";
    /**
     * The tests pick rows by index: with WORK then PRIVATE passed in, row 1 is the PRIVATE token.
     */
    private static final String PRIVATE = "2345678901";

    private static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    private static boolean acceptedByServer(String serial, String challenge, String code) {
        // Codes are shown in space-separated groups, so the spaces are removed before the server
        // check. The time is given in whole seconds.
        return OfflineTokens.SERVER.verifyCode(serial, challenge, code.replace(" ", ""), System.currentTimeMillis() / 1000L);
    }

    @Test
    public void oneTimeCodeIsAcceptedByTheServer() throws Exception {
        Activity otp = LauncherHost.open(LauncherHost.home(PIN, WORK), R.id.btOtp);
        // A null challenge makes the server check a plain one-time code.
        assertTrue(acceptedByServer(WORK, null, text(otp, R.id.lstvOtpValue)));
    }

    @Test
    public void responseOfThePickedTokenIsAcceptedByTheServer() throws Exception {
        Activity picker = LauncherHost.open(LauncherHost.home(PIN, WORK, PRIVATE), R.id.btChallengeResponse);
        // Tapping row 1 picks PRIVATE, so the response must verify against that serial and not
        // WORK.
        LauncherHost.tap(((RecyclerView) picker.findViewById(R.id.rvToken)).getChildAt(1));
        Activity challenge = LauncherHost.follow(picker);
        LauncherHost.type(challenge, "12345678");
        LauncherHost.tap(challenge.findViewById(R.id.hbtGenerateResponse));
        assertTrue(acceptedByServer(PRIVATE, "12345678", text(challenge, R.id.lstvResponseValue)));
    }

    @Test
    public void tokenIsRenamedWithAWordAndTheOtherDeleted() throws Exception {
        Activity home = LauncherHost.home(PIN, WORK, PRIVATE);
        Activity tokens = LauncherHost.open(home, R.id.navigation_activated_tokens);
        RecyclerView list = tokens.findViewById(R.id.rv_token_list);
        LauncherHost.tap(list.getChildAt(0).findViewById(R.id.bt_edit_token_name));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_token_edit);
        // The name is typed as key events from the virtual keyboard map, reaching the field as key
        // presses and not through setText.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Work token".toCharArray())) {
            name.dispatchKeyEvent(key);
        }
        LauncherHost.tap(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        // After the rename, row 1 is the PRIVATE token marked for removal. hbt_delete and the
        // confirm dialog then delete it.
        LauncherHost.tap(list.getChildAt(1).findViewById(R.id.bt_remove_token));
        LauncherHost.tap(tokens.findViewById(R.id.hbt_delete));
        LauncherHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Tokens deleted", text(LauncherHost.follow(tokens), R.id.tv_header));

        // The token list opened again from home must hold one token, under the name typed above.
        RecyclerView left = LauncherHost.open(home, R.id.navigation_activated_tokens).findViewById(R.id.rv_token_list);
        assertEquals(1, left.getChildCount());
        assertEquals("Work token", ((TextView) left.getChildAt(0).findViewById(R.id.tv_token_name)).getText().toString());
    }

    @Test
    public void changedPinUnlocksAndTheOldOneIsRefused() throws Exception {
        Activity change = LauncherHost.open(LauncherHost.home(PIN, WORK), R.id.navigation_change_pin);
        // The change screen takes the old PIN first, then the new one twice.
        LauncherHost.type(change, PIN);
        LauncherHost.type(change, "258369");
        LauncherHost.type(change, "258369");
        // A visible home button means the change went through.
        assertTrue(change.findViewById(R.id.hbtHome).isShown());

        List<Activity> screens = LauncherHost.start();
        Activity start = screens.get(screens.size() - 1);
        LauncherHost.type(start, PIN);
        // A fresh start refuses the old PIN, so no next screen follows and an error dialog is left
        // to dismiss.
        assertNull(LauncherHost.follow(start));
        // The refused PIN stays in the field (its try count is a hidden string, see the README).
        LauncherHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // One delete press for each digit of the old PIN empties the field before the new PIN is
        // typed.
        for (int i = 0; i < PIN.length(); i++) {
            start.findViewById(R.id.btKeyDelete).performClick();
        }
        LauncherHost.type(start, "258369");
        assertTrue(LauncherHost.follow(start) instanceof HomeActivity);
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        Activity about = LauncherHost.open(LauncherHost.home(PIN), R.id.navigation_about);
        // The version text is read from the description view inside the aii_app_version item and
        // must match exactly.
        assertEquals("4.7.0", ((TextView) about.findViewById(R.id.aii_app_version).findViewById(R.id.tv_about_item_description)).getText().toString());
    }
}
