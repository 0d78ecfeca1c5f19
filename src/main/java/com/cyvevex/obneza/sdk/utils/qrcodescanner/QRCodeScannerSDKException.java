package com.cyvevex.obneza.sdk.utils.qrcodescanner;

/**
 * A failure of the QR scanner SDK, with its error code (e.g. -4508 for an unsupported image
 * format).
 */
public class QRCodeScannerSDKException extends Exception {

    public QRCodeScannerSDKException(final int errorCode) {
        super(String.valueOf(errorCode));
    }
}
