/*
 * Copies the first plane of an Image as luma bytes and can crop it to a rectangle. The crop
 * samples every scale-th pixel so that at most 900000 samples remain, and width, height and pixels
 * then describe the cropped image.
 */
package com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

public class LuminanceImage {
    private byte[] pixels;
    private int width;
    private int height;
    private final int rowStride;

    public LuminanceImage(Image image) {
        this.width = image.getWidth();
        this.height = image.getHeight();

        final ByteBuffer raw = image.getPlanes()[0].getBuffer();
        raw.rewind();
        pixels = new byte[raw.remaining()];
        raw.get(pixels);

        rowStride = image.getPlanes()[0].getRowStride();
    }

    public void crop(Rect rectangle) {
        int scale = 1;
        final int threshold = 900000;
        // Scale doubles until the area fits. A 2000x1500 rect gives 3,000,000, then 750,000 at
        // scale 2, so the result is 1000x750.
        while (rectangle.width() * rectangle.height() / (scale * scale) > threshold)
            scale *= 2;

        // Align the rectangle edges with the scale factor
        rectangle.top -= rectangle.top % scale;
        rectangle.left -= rectangle.left % scale;
        rectangle.right -= rectangle.right % scale;
        rectangle.bottom -= rectangle.bottom % scale;

        // The alignment above changes the caller's Rect in place; for example, left 5 at scale 2
        // becomes 4.
        width = rectangle.width() / scale;
        height = rectangle.height() / scale;

        final byte[] dst = new byte[width * height];
        int i = 0;
        for (int y = rectangle.top; y < rectangle.bottom; y += scale) {
            final int offset = rowStride * y;
            for (int x = rectangle.left; x < rectangle.right; x += scale) {
                // Samples are picked, not averaged. Call crop only once, since a second call would
                // index the cropped array with the original row stride.
                dst[i++] = pixels[offset + x];
            }
        }

        pixels = dst;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public byte[] getPixels() {
        return pixels;
    }
}
