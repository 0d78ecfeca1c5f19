/*
 * Drives the app's CameraController analysis with two made-up frames, a blank bitmap and a
 * generated QR code, handed in through the provider's deliver. Each frame is decoded with the
 * scanner SDK inside the analysis callback. The results go into a blocking queue, so the test
 * thread can wait for them in delivery order.
 */
package app.scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDK;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui3.CameraController;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /** Camera frames go through the analysis the app binds and the SDK call the scanner makes. */
    @Test
    public void cameraFrameDecodesToTheQrCodesTextAndABlankFrameToNothing() throws Exception {
        final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        final CameraController camera = new CameraController(activity, activity, frame -> { });
        final LinkedBlockingQueue<String> scanned = new LinkedBlockingQueue<>();
        // Every outcome goes into the queue, an exception as its text, so a decode failure shows
        // up in the assertion instead of a timeout. The image is closed in finally, which releases
        // it for the next frame.
        camera.startAnalysis(image -> {
            try {
                // String.valueOf turns a null result from the blank frame into the text "null",
                // which the first assertion expects.
                scanned.add(String.valueOf(QRCodeScannerSDK.decodeImage(image, 3).getScannedImageData()));
            } catch (Exception e) {
                scanned.add(e.toString());
            } finally {
                image.close();
            }
        });
        // Pending main-thread tasks run before any frame is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        final ProcessCameraProvider cameraProvider = ProcessCameraProvider.getInstance(activity).get();

        cameraProvider.deliver(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
        cameraProvider.deliver(qrCode("SCAN:0123456789ABCDEF"));

        // poll waits up to ten seconds and returns null on timeout, which fails the assertion. The
        // blank frame's result must come first because the queue keeps delivery order.
        assertEquals("null", scanned.poll(10, TimeUnit.SECONDS));
        assertEquals("SCAN:0123456789ABCDEF", scanned.poll(10, TimeUnit.SECONDS));
    }

    private static Bitmap qrCode(String text) throws Exception {
        // The matrix is filled to the requested 240 by 240. Each set bit becomes a black pixel and
        // each clear one white, at the blank frame's size.
        final BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        final Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
