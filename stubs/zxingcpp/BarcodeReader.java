package zxingcpp;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for zxing-cpp's Android wrapper (its native library is not served here): reads a
 * barcode from a camera frame's luma plane or from a Bitmap with com.google.zxing:core. The list
 * holds the barcode found, or nothing.
 */
public final class BarcodeReader {

    /**
     * Reads plane 0 as luma, one byte a pixel, rows at the plane's row stride (YUV frames).
     */
    public List<Result> read(ImageProxy image) {
        final ImageProxy.PlaneProxy plane = image.getPlanes()[0];
        final ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        final byte[] luma = new byte[buffer.remaining()];
        buffer.get(luma);
        return read(new PlanarYUVLuminanceSource(luma, plane.getRowStride(), image.getHeight(), 0, 0,
                image.getWidth(), image.getHeight(), false));
    }

    public List<Result> read(Bitmap bitmap) {
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return read(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
    }

    private static List<Result> read(LuminanceSource source) {
        try {
            final com.google.zxing.Result result =
                    new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return Collections.singletonList(new Result(result.getText()));
        } catch (ReaderException notFound) {
            return Collections.emptyList();
        }
    }

    public static final class Result {

        private final String text;

        Result(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
