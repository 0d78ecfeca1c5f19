package androidx.camera.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for CameraX's Preview (androidx.camera:camera-core, not served here): shows each frame
 * of the stand-in camera on the surface provider, on the main thread.
 */
public final class Preview extends UseCase {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    @Override
    public void deliver(Bitmap frame) {
        final SurfaceProvider provider = surfaceProvider;
        if (provider != null) {
            mainHandler.post(() -> provider.show(frame));
        }
    }

    /**
     * Where the preview is shown (a PreviewView).
     */
    public interface SurfaceProvider {
        void show(Bitmap frame);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
