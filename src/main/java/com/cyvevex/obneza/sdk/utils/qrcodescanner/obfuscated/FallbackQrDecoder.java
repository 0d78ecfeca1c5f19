/*
 * Tries the Cronto decoder first and, only when its result has no content, decodes the same input
 * again with a QrCodeAnalyzer. Both overloads keep this order, and an exception from the Cronto
 * step ends the call without the fallback.
 */
package com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDKException;

import decoding.CodeDecoder;

public final class FallbackQrDecoder implements CodeDecoder {
    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public CodeDecoder.DecodeResult decode(@NonNull final ImageProxy image) throws QRCodeScannerSDKException {
        // Each call builds new decoder instances.
        final CodeDecoder.DecodeResult cronto = new CrontoQrDecoder().decode(image);
        return cronto.getContent() == null ? new QrCodeAnalyzer().decode(image) : cronto;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public CodeDecoder.DecodeResult decode(@NonNull final Bitmap bitmap) {
        final CodeDecoder.DecodeResult cronto = new CrontoQrDecoder().decode(bitmap);
        return cronto.getContent() == null ? new QrCodeAnalyzer().decode(bitmap) : cronto;
    }
}
