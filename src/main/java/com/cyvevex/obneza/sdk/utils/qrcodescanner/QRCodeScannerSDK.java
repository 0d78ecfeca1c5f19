package com.cyvevex.obneza.sdk.utils.qrcodescanner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated.CrontoQrDecoder;
import com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated.FallbackQrDecoder;
import com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated.QrCodeAnalyzer;

import decoding.CodeDecoder;

/**
 * Entry point of the QR scanner SDK: decodes a camera frame for the code types asked for.
 */
public final class QRCodeScannerSDK {

    /**
     * Code types, as bits: 3 asks for both, the colour code first, then QR.
     */
    private static final int QR_CODE = 1;
    private static final int CRONTO_CODE = 2;

    private QRCodeScannerSDK() {
        // empty intentionally
    }

    @NonNull
    public static QRCodeScannerSDKDecodingResultData decodeImage(@NonNull final ImageProxy image, final int codeTypes)
            throws QRCodeScannerSDKException {
        final CodeDecoder decoder = (codeTypes & CRONTO_CODE) == 0 ? new QrCodeAnalyzer()
                : (codeTypes & QR_CODE) == 0 ? new CrontoQrDecoder() : new FallbackQrDecoder();
        return new QRCodeScannerSDKDecodingResultData(decoder.decode(image).getContent());
    }

    /**
     * The decoded content, null when the frame held no code.
     */
    public static final class QRCodeScannerSDKDecodingResultData {
        @Nullable
        private final String scannedImageData;

        private QRCodeScannerSDKDecodingResultData(@Nullable final String scannedImageData) {
            this.scannedImageData = scannedImageData;
        }

        @Nullable
        public String getScannedImageData() {
            return scannedImageData;
        }
    }
}
