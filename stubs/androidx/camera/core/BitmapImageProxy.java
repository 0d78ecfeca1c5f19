package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Part of the CameraX stand-in: a frame of the stand-in camera, made from a Bitmap as one
 * RGBA_8888 plane (four bytes a pixel, R, G, B, A, rows packed at width * 4).
 */
final class BitmapImageProxy implements ImageProxy {

    private final int width;
    private final int height;
    private final ByteBuffer rgba;

    BitmapImageProxy(Bitmap frame) {
        width = frame.getWidth();
        height = frame.getHeight();
        final int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        rgba = ByteBuffer.allocate(pixels.length * 4);
        for (final int pixel : pixels) {
            rgba.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >>> 24));
        }
        rgba.rewind();
    }

    @Override
    public int getFormat() {
        return PixelFormat.RGBA_8888;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return new PlaneProxy[]{new PlaneProxy() {
            @Override
            public ByteBuffer getBuffer() {
                return rgba;
            }

            @Override
            public int getRowStride() {
                return width * 4;
            }
        }};
    }

    /**
     * A frame made from a Bitmap has no platform image.
     */
    @Override
    public Image getImage() {
        return null;
    }

    /**
     * The frame holds no camera buffer to give back.
     */
    @Override
    public void close() {
    }
}
