/*
 * Drives BiometricsWrapper in a Robolectric activity and checks which callback methods run. The
 * shadow BiometricManager decides whether biometrics can authenticate, and ShadowBiometricPrompt
 * answers the prompt.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import callbacks.BiometricsCallback;

@RunWith(RobolectricTestRunner.class)
public class BiometricsWrapperTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Each method adds its own label, so heard records the order of calls:
     * onAuthenticationSucceeded as "unavailable", startAuthenticationFlow as "recognised".
     */
    private final BiometricsCallback callback = new BiometricsCallback() {
        public void onAuthenticationError() { heard.add("error"); }
        public void onAuthenticationSucceeded() { heard.add("unavailable"); }
        public void startAuthenticationFlow() { heard.add("recognised"); }
    };

    /** A recognised biometric starts the flow that needs it; a device without biometrics gets no prompt. */
    @Test
    public void recognisedBiometricStartsTheFlowAndNoBiometricsIsReportedAtOnce() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowBiometricManager biometrics = Shadow.extract(activity.getSystemService(BiometricManager.class));
        BiometricsWrapper wrapper = new BiometricsWrapper(activity);
        biometrics.setCanAuthenticate(false);
        wrapper.authenticate(callback);
        // The list is checked without idling the looper, so this callback must come during
        // authenticate itself.
        assertEquals(List.of("unavailable"), heard);

        biometrics.setCanAuthenticate(true);
        wrapper.authenticate(callback);
        // Idling lets the prompt show before it is answered with success; the second idle delivers
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("unavailable", "recognised"), heard);

        wrapper.authenticate(callback);
        shadowOf(Looper.getMainLooper()).idle();
        wrapper.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // No new entry: cancelling a shown prompt calls no callback method, not even
        // onAuthenticationError.
        assertEquals(List.of("unavailable", "recognised"), heard);
    }
}
