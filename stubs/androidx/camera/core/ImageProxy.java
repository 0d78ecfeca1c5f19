package androidx.camera.core;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Stand-in for CameraX's ImageProxy (androidx.camera:camera-core, not served here): one camera
 * frame, with the members the app reads.
 */
public interface ImageProxy extends AutoCloseable {

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    /**
     * The platform image behind the frame, or null where there is none.
     */
    Image getImage();

    @Override
    void close();

    interface PlaneProxy {

        ByteBuffer getBuffer();

        int getRowStride();
    }
}
