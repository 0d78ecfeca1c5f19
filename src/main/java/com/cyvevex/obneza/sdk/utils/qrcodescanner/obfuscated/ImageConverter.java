/*
 * Stateless singleton of pixel helpers that copy an ImageProxy plane to an array, crop RGBA bytes
 * to RGB, turn RGBA into per-pixel luma and unpack an ARGB_8888 Bitmap into RGB bytes. Each helper
 * returns a new array.
 */
package com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

public final class ImageConverter {

    @NonNull
    public static final ImageConverter INSTANCE = new ImageConverter();

    private ImageConverter() {
        // empty intentionally
    }

    @NonNull
    public final byte[] readPlaneBytes(@NonNull final ImageProxy image) {
        final ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        // Rewinding first copies the whole buffer even if it was read before, and the array length
        // equals the buffer's limit.
        buffer.rewind();
        final byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);

        return bytes;
    }

    @NonNull
    public final byte[] cropRgba(@NonNull final byte[] rgba, final int width, @NonNull final Rect rect) {
        final int left = rect.left;
        final int top = rect.top;
        final int right = rect.right;
        final int bottom = rect.bottom;


        // The output holds three bytes per pixel of the rectangle in row order, and the alpha byte
        // of each source pixel is dropped.
        final byte[] rgb = new byte[(right - left) * (bottom - top) * 3];

        int index = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                // Source pixels are four bytes each, in rows of width pixels. For width 4, pixel
                // x=1, y=2 starts at (2*4+1)*4 = 36.
                final int srcIndex = (y * width + x) * 4;
                rgb[index++] = rgba[srcIndex];
                rgb[index++] = rgba[srcIndex + 1];
                rgb[index++] = rgba[srcIndex + 2];
            }
        }

        return rgb;
    }

    @NonNull
    public final byte[] rgbaToLuma(@NonNull final byte[] rgbaData, final int width, final int height) {
        final byte[] luminanceData = new byte[width * height * 3 / 2];

        int rgbaIndex = 0;
        int luminanceIndex = 0;

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                final int red = rgbaData[rgbaIndex] & 0xff;
                final int green = rgbaData[rgbaIndex + 1] & 0xff;
                final int blue = rgbaData[rgbaIndex + 2] & 0xff;
                rgbaIndex += 4; // skip the alpha value

                // Luminance component of pixel (Y)
                final int y = (int) (0.299 * red + 0.587 * green + 0.114 * blue);

                // Clamp luminance value to a byte and set it to the corresponding position in luminanceData array
                luminanceData[luminanceIndex++] = (byte) Math.min(Math.max(y, 0), 255);
            }
        }
        return luminanceData;
    }

    @NonNull
    public final byte[] bitmapToRgb(@NonNull final Bitmap bitmap) {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Bitmap must be in ARGB_8888 format");
        }

        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        final byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight() * 3];
        // getPixels fills one packed ARGB int per pixel, row by row, with stride equal to the
        // width. For example, 0xFF336699 yields the bytes 0x33, 0x66, 0x99, and alpha is dropped.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        int index = 0;
        for (final int pixel : pixels) {
            data[index++] = (byte) ((pixel >> 16) & 0xFF); // Red component
            data[index++] = (byte) ((pixel >> 8) & 0xFF);  // Green component
            data[index++] = (byte) (pixel & 0xFF);         // Blue component
        }

        return data;
    }
}
