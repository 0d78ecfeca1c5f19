/*
 * Converts a camera ImageProxy into a FrameData of RGB bytes, three per pixel, limited to a given
 * rectangle. YUV_420_888 frames are also downscaled, RGBA_8888 frames are only cropped, and any
 * other format raises QRCodeScannerSDKException(-4508).
 */
package com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDKException;

public final class FrameConverter {

    @NonNull
    public static final FrameConverter INSTANCE = new FrameConverter();

    private FrameConverter() {
        // empty intentionally
    }

    @NonNull
    @SuppressLint("UnsafeOptInUsageError")
    public final FrameData convert(@NonNull final ImageProxy image, @NonNull final Rect rect) throws QRCodeScannerSDKException {
        FrameData frameData;

        switch (image.getFormat()) {
            case ImageFormat.YUV_420_888:
                // The converter aligns the Rect's edges to its scale factor in place, so the
                // caller's Rect is changed. For a 1920x1080 full frame the scale becomes 2 and the
                // result is 960x540.
                final YuvToRgbConverter rgbImage = new YuvToRgbConverter(image.getImage(), rect);
                final byte[] data = rgbImage.getRgbBytes();
                frameData = new FrameData(data, rgbImage.getWidth(), rgbImage.getHeight());
                break;

            case PixelFormat.RGBA_8888:
                final byte[] rgba = ImageConverter.INSTANCE.readPlaneBytes(image);
                // The image width serves as the row stride, so plane rows must be exactly width*4
                // bytes long.
                final byte[] data1 = ImageConverter.INSTANCE.cropRgba(rgba, image.getWidth(), rect);

                frameData = new FrameData(data1, rect.width(), rect.height());
                break;
            default:
                // unsupported image format
                throw new QRCodeScannerSDKException(-4508);
        }

        return frameData;
    }
}
