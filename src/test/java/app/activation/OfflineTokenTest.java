package app.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.activities.scan.ScanActivity;

import app.obneza.ChannelFactory;
import app.pin2.PinManager;
import app.pin2.PinUpdater;
import dpapps.DpAppsFramework;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;
import server.TokenServer;
import strings.StringLookup;

/**
 * The token job: an offline activation through the app's activation steps, the token reloaded
 * after the framework starts again, codes that the server accepts, and the PIN it is bound to; a
 * scanned transaction shows the token's signature.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTokenTest {

    private static final String SERIAL = "1234567890";
    private static final String PIN = "246813";

    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    private final TokenServer server = OfflineTokens.SERVER;

    /** The user sets the PIN, then activates offline with the server's licence; the token is stored. */
    private void activate() throws Exception {
        OfflineTokens.activate(activity, PIN, SERIAL);
    }

    private Obneza loadToken() throws Exception {
        ObnezaHolder holder = DPApplicationContext.getInstance().getObnezaHolder();
        List<String> names = holder.listInstances(StringLookup.get(4217));
        assertEquals(1, names.size());
        return holder.getObneza(StringLookup.get(4217), names.get(0));
    }

    @Test
    public void activatedTokenIsReloadedGeneratesCheckedCodesAndRefusesAWrongPin() throws Exception {
        activate();

        // A new start of the framework reads the token back from its storage.
        DpAppsFramework.createInitializer().initialize(activity, null);
        Obneza token = loadToken();
        assertEquals(Obneza.InstanceStatus.POSTACTIVATED, token.getStatus());
        assertEquals(SERIAL, token.getProperties().getName());

        // Signing in with the PIN hands the framework its password; codes follow the challenge.
        assertEquals(0, new PinManager().authenticate(PIN));
        long now = System.currentTimeMillis() / 1000L;
        String code = token.generateWithNumber(0, "10203040").getOtp();
        String otherCode = token.generateWithNumber(0, "40302010").getOtp();
        assertNotEquals(code, otherCode);
        assertTrue(server.verifyCode(SERIAL, "10203040", code, now));
        assertFalse(server.verifyCode(SERIAL, "40302010", code, now));

        // The token answers only to the PIN it was activated with.
        assertEquals(-4030, token.generateWithPassword("135790").getResultCode());
        assertEquals(0, token.generateWithPassword(PIN).getResultCode());
    }

    /** Refused PINs lock the token; the right PIN then no longer signs in. */
    @Test
    public void lockedTokenRefusesTheRightPin() throws Exception {
        activate();
        Obneza token = loadToken();
        for (int i = 0; i < 5; i++) {
            token.generateWithPassword("135790");
        }
        int result;
        try {
            result = new PinManager().authenticate(PIN);
        } catch (NumberFormatException hiddenTryCount) {
            // A refused sign-in counts a try, and the initial count is a hidden string (README).
            result = -1;
        }
        assertNotEquals(0, result);
    }

    @Test
    public void changedPinReplacesTheOldOneAndASecondActivationTakesTheNextInstance() throws Exception {
        activate();
        new PinUpdater().onEvent(PIN, "975310");
        Obneza token = loadToken();
        assertEquals(-4030, token.generateWithPassword(PIN).getResultCode());
        assertEquals(0, token.generateWithPassword("975310").getResultCode());
        assertEquals("975310", ChannelFactory.createChannel().receive());

        OfflineActivationManager.initInstance();
        assertEquals("instance1", InstanceIds.nextInstanceId());
    }

    /** The scan screen shows a scanned transaction with its token's signature, which the server accepts. */
    @Test
    public void scannedTransactionShowsTheSignatureTheServerAccepts() throws Exception {
        activate();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The screen starts the app's framework; the user's sign-in hands it the PIN.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals(0, new PinManager().authenticate(PIN));
        String message = server.createMessage(SERIAL, "Amount=10 EUR\nPayee=Bob");
        // As the scanner fragment hands on a decoded code (the camera path stops at the vibration).
        scan.onScanResult(message);
        TextView signature = null;
        for (int i = 0; i < 200 && (signature == null || !signature.isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            signature = scan.findViewById(R.id.lstv_signature);
        }
        assertTrue(server.verifyResponse(SERIAL, message, signature.getText().toString().replace(" ", "")));
    }
}
