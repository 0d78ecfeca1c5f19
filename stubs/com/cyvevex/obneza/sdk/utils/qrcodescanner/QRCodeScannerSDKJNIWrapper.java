package com.cyvevex.obneza.sdk.utils.qrcodescanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the QR scanner SDK's native decoder (a vendor library that cannot be had here).
 * QR codes are read with com.google.zxing:core. The colour-code (Cronto) format is the vendor's
 * own and no served package reads it: the stand-in finds none, so callers fall back to QR.
 */
public final class QRCodeScannerSDKJNIWrapper {

    private QRCodeScannerSDKJNIWrapper() {
    }

    /**
     * Data is three bytes a pixel (R, G, B). Returns the code's content, or null when none is found.
     */
    public static String DecodeCrontoImage(byte[] rgb, int width, int height) {
        return null;
    }

    /**
     * Data starts with width * height luma bytes. Returns the QR code's content as UTF-8 bytes, or
     * null when none is found.
     */
    public static byte[] DecodeQRImage(byte[] luma, int width, int height) {
        try {
            final PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)))
                    .getText().getBytes(StandardCharsets.UTF_8);
        } catch (ReaderException notFound) {
            return null;
        }
    }
}
