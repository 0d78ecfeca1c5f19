package com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.media.Image;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * Helper class used to convert a [Media.Image] object of format
 * [ImageFormat.YUV_420_888], or a raw Y plane followed by interleaved V/U samples,
 * to downscaled RGB888 bytes.
 */
@SuppressLint("UnsafeOptInUsageError")
public class YuvToRgbConverter {
    private int width;
    private int height;
    private byte[] rgbBytes;

    public YuvToRgbConverter(@NonNull Image image, @NonNull Rect rect) {
        convert(new YuvToRgbConverter.YuvPlanes(image), rect);
    }

    @NonNull
    public byte[] getRgbBytes() {
        return rgbBytes;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Array copies of the three planes plus strides, so conversion indexes plain arrays whatever
     * the source was.
     */
    static class YuvPlanes {
        @NonNull
        final private byte[] yPlane;
        @NonNull
        final private byte[] uPlane;
        @NonNull
        final private byte[] vPlane;
        private final int uvPixelStride;
        private final int width;
        private final int height;
        final private int uvRowStride;
        final private int yRowStride;

        @NonNull
        static byte[] getYPlane(YuvPlanes p) {
            return p.yPlane;
        }

        @NonNull
        static byte[] getUPlane(YuvPlanes p) {
            return p.uPlane;
        }

        @NonNull
        static byte[] getVPlane(YuvPlanes p) {
            return p.vPlane;
        }

        static int getUvPixelStride(YuvPlanes p) {
            return p.uvPixelStride;
        }

        static int getUvRowStride(YuvPlanes p) {
            return p.uvRowStride;
        }

        static int getYRowStride(YuvPlanes p) {
            return p.yRowStride;
        }

        static int getWidth(YuvPlanes p) {
            return p.width;
        }

        static int getHeight(YuvPlanes p) {
            return p.height;
        }

        private YuvPlanes(@NonNull Image image) {
            ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
            ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
            ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();

            yPlane = new byte[yBuffer.remaining()];
            yBuffer.rewind();
            yBuffer.get(yPlane);

            uPlane = new byte[uBuffer.remaining()];
            uBuffer.rewind();
            uBuffer.get(uPlane);

            vPlane = new byte[vBuffer.remaining()];
            vBuffer.rewind();
            vBuffer.get(vPlane);

            // the UV plane is sub-sampled
            uvPixelStride = image.getPlanes()[2].getPixelStride();
            // Strides read from plane 2 are also used for plane 1, so both chroma planes must
            // share one layout.
            uvRowStride = image.getPlanes()[2].getRowStride();
            yRowStride = image.getPlanes()[0].getRowStride();

            width = image.getWidth();
            height = image.getHeight();
        }

        /**
         * Data must hold at least width*height bytes. E.g. 640x480 gives 307200 luma bytes, then
         * 153600 interleaved bytes filling 76800 entries each of V and U.
         */
        private YuvPlanes(@NonNull final byte[] data, final int width, final int height) {
            final int imageSize = width * height;
            yPlane = new byte[imageSize];
            uPlane = new byte[imageSize / 2];
            vPlane = new byte[imageSize / 2];
            System.arraycopy(data, 0, yPlane, 0, imageSize);
            uvPixelStride = 1; // V and U are split into separate planes
            uvRowStride = width / 2; // half for color values
            yRowStride = width;
            this.width = width;
            this.height = height;

            // Interleaved samples after the Y plane: V first, U second
            for (int i = imageSize, j = 0; i < data.length - 1; i += 2, j++) {
                vPlane[j] = data[i];
                uPlane[j] = data[i + 1];
            }
        }
    }

    /**
     * Converts YUV_420_888 to RGB888, cropped to the given rectangle and downscaled.
     *
     * @param planes YUV planes of the image
     * @param rect   area to convert, aligned with the scale factor
     */
    void convert(@NonNull final YuvPlanes planes, @NonNull Rect rect) {
        int scale = 1;
        final int imageWidth = YuvPlanes.getWidth(planes);
        final int imageHeight = YuvPlanes.getHeight(planes);

        final int threshold = THRESHOLD_HEIGHT * THRESHOLD_HEIGHT;
        // The scale depends on the whole image, not on rect; e.g. 4000x3000 needs scale 4, since
        // 12000000/16 = 750000 is the first value within 1000000.
        while (imageWidth * imageHeight / (scale * scale) > threshold)
            scale *= 2;

        // Align the rectangle edges with the scale factor
        rect.top -= rect.top % scale;
        rect.left -= rect.left % scale;
        rect.right -= rect.right % scale;
        rect.bottom -= rect.bottom % scale;

        // Edges are rounded down, so a partial block at the right or bottom is dropped; the
        // caller's rect is changed in place.
        height = rect.height() / scale;
        width = rect.width() / scale;

        // Three bytes per output pixel, in R, G, B order.
        rgbBytes = new byte[height * 3 * width];
        int i = 0;
        for (int y = rect.top; y < rect.bottom; y += scale) {
            for (int x = rect.left; x < rect.right; x += scale) {
                // The row goes first; averageBlock and yuvToRgb take row, then column.
                final int[] rgb = averageBlock(y, x, scale, planes);

                // The cast wraps values above 127 to negative bytes, e.g. 200 is stored as -56, so
                // readers must mask with 0xff.
                rgbBytes[i * 3] = (byte) rgb[0];
                rgbBytes[i * 3 + 1] = (byte) rgb[1];
                rgbBytes[i * 3 + 2] = (byte) rgb[2];

                i++;
            }
        }
    }

    private final static int THRESHOLD_HEIGHT = 1000;

    /**
     * Converts YUV data to RGB888.
     *
     * @param yuvData Y plane followed by interleaved V/U samples
     */
    public YuvToRgbConverter(@NonNull final byte[] yuvData, final int width, final int height, @NonNull Rect rect) {
        convert(new YuvToRgbConverter.YuvPlanes(yuvData, width, height), rect);
    }

    /**
     * Computes the average RGB values of an image block starting at the
     * given row and column of the [planes].
     *
     * @param cellSize Side length in pixels of the RGB block
     * @return array of RGB elements
     */
    private static int[] averageBlock(final int x, final int y, final int cellSize, @NonNull final YuvPlanes planes) {
        // Averages cellSize squared pixels with truncating division; sums stay far below int
        // range.
        final int[] sum = new int[]{0, 0, 0};

        for (int i = x; i < x + cellSize; i++) {
            for (int j = y; j < y + cellSize; j++) {
                final int[] rgb = yuvToRgb(i, j, planes);

                sum[0] += rgb[0];
                sum[1] += rgb[1];
                sum[2] += rgb[2];
            }
        }

        return new int[]{
                sum[0] / (cellSize * cellSize), sum[1] / (cellSize * cellSize),
                sum[2] / (cellSize * cellSize)
        };
    }

    private static int[] yuvToRgb(int i, int j, @NonNull final YuvPlanes planes) {
        // Get the YUV data from [Media.Image] object
        final int pixelStride = YuvPlanes.getUvPixelStride(planes);
        final int rowStride = YuvPlanes.getUvRowStride(planes);
        final int yStride = YuvPlanes.getYRowStride(planes);
        final int yOffset = i * yStride + j;
        // One chroma sample serves a 2x2 luma block. E.g. row 5, column 7, row stride 320 and
        // pixel stride 2 read offset 2*320 + 3*2 = 646.
        final int uvOffset = (i >> 1) * rowStride + (j >> 1) * pixelStride;

        int y = YuvPlanes.getYPlane(planes)[yOffset];
        int v = YuvPlanes.getVPlane(planes)[uvOffset];
        int u = YuvPlanes.getUPlane(planes)[uvOffset];

        // Map the signed bytes to luma and centred chroma values
        if (y < 0) {
            y += 256;
        }
        if (u < 0) {
            u += 128;
        } else {
            u -= 128;
        }
        if (v < 0) {
            v += 128;
        } else {
            v -= 128;
        }

        // Integer approximation of the YUV to RGB conversion
        int red = y + v + (v >> 2) + (v >> 3) + (v >> 5);
        if (red < 0) {
            red = 0;
        } else if (red > 255) {
            red = 255;
        }
        int green = y - (u >> 2) + (u >> 4) + (u >> 5) - (v >> 1) + (v >> 3) + (v >> 4) + (v >> 5);
        if (green < 0) {
            green = 0;
        } else if (green > 255) {
            green = 255;
        }
        int blue = y + u + (u >> 1) + (u >> 2) + (u >> 6);
        if (blue < 0) {
            blue = 0;
        } else if (blue > 255) {
            blue = 255;
        }

        return new int[]{red, green, blue};
    }
}
