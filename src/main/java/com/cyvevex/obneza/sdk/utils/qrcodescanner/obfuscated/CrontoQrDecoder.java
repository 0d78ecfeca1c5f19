/*
 * Decodes a camera frame or a bitmap by turning it into RGB bytes, three per pixel, and passing
 * them with the width and height to the native Cronto decoder. A null answer becomes an UNKNOWN
 * result with no content, and any other string becomes a CRONTO result.
 */
package com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDKException;
import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDKJNIWrapper;

import decoding.CodeDecoder;

public final class CrontoQrDecoder implements CodeDecoder {

    @NonNull
    @Override
    public CodeDecoder.DecodeResult decode(@NonNull final ImageProxy image) throws QRCodeScannerSDKException {
        // The rectangle covers the whole frame, so a YUV frame is only downscaled. Its width and
        // height therefore come from the converter, not from the ImageProxy.
        final FrameData frameData = FrameConverter.INSTANCE.convert(image, new Rect(0, 0, image.getWidth(), image.getHeight()));
        return decodeCronto(frameData.getBytes(), frameData.getWidth(), frameData.getHeight());
    }

    @NonNull
    @Override
    public CodeDecoder.DecodeResult decode(@NonNull final Bitmap bitmap) {
        final byte[] rgb = ImageConverter.INSTANCE.bitmapToRgb(bitmap);

        return decodeCronto(rgb, bitmap.getWidth(), bitmap.getHeight());
    }

    private CodeDecoder.DecodeResult decodeCronto(final byte[] imageData, final int width, final int height) {
        try {
            final String s = QRCodeScannerSDKJNIWrapper.DecodeCrontoImage(imageData, width, height);
            return s == null ? new CodeDecoder.DecodeResult(CodeDecoder.CodeType.UNKNOWN, null)
                    : new CodeDecoder.DecodeResult(CodeDecoder.CodeType.CRONTO, s);
        } catch (Throwable thrown) {
            // Rethrows the native Throwable unchanged, checked ones included, even from the Bitmap
            // overload that declares none. The returned RuntimeException only lets the throw
            // statement compile.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception of the native decoder without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
