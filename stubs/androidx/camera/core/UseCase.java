package androidx.camera.core;

import android.graphics.Bitmap;

/**
 * Stand-in for CameraX's UseCase (androidx.camera:camera-core, a device library not served here):
 * what a camera is bound to. The stand-in camera hands each frame to every bound use case.
 */
public abstract class UseCase {

    /**
     * Takes one camera frame; called by the stand-in camera (ProcessCameraProvider.deliver).
     */
    public abstract void deliver(Bitmap frame);
}
