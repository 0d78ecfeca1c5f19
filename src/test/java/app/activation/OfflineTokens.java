package app.activation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.obneza.ChannelFactory;
import app.security2.EncryptedSalts;
import crypto.CryptoUtils;
import dpapps.DpAppsFramework;
import server.TokenServer;

/** Makes tokens as the activation steps do offline, bound to the PIN, with the token server's licences. */
public final class OfflineTokens {

    public static final TokenServer SERVER = new TokenServer(CryptoUtils.decrypt(EncryptedSalts.STATIC_VECTOR_V1_ENCRYPTED_BYTES));

    private OfflineTokens() {
    }

    /** The user has set the PIN; each serial becomes one activated token. */
    public static void activate(Activity activity, String pin, String... serials) throws Exception {
        DpAppsFramework.createInitializer().initialize(activity, null);
        ChannelFactory.createChannel().send(pin);
        for (String serial : serials) {
            new OfflineActivationCallback().initialize();
            String deviceCode = OfflineActivationManager.getInstance().sign(SERVER.issueLicence(serial));
            String instanceMessage = SERVER.activateDevice(serial, deviceCode.substring(0, 12));
            assertTrue(SERVER.verifyActivationSignature(serial, new ChallengeResponder().respond(instanceMessage, pin)));
            assertTrue(new DuplicateObnezaRemover().completeActivation());
        }
    }
}
