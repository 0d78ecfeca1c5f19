package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, a device library
 * not served here): the process's one camera. It has no sensor; frames are fed to it through
 * deliver (a test image, for instance) and reach the use cases bound to a lifecycle that is
 * started. A use case bound to a destroyed lifecycle is unbound, as CameraX does.
 */
public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();

    private ProcessCameraProvider() {
    }

    /**
     * The provider is ready at once.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        final SettableFuture<ProcessCameraProvider> future = SettableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public synchronized void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
                                             UseCase... useCases) {
        for (final UseCase useCase : useCases) {
            bound.put(useCase, lifecycleOwner);
        }
    }

    public synchronized void unbind(UseCase... useCases) {
        for (final UseCase useCase : useCases) {
            bound.remove(useCase);
        }
    }

    /**
     * The camera's input: one frame for every use case whose lifecycle is at least started.
     */
    public void deliver(Bitmap frame) {
        final List<UseCase> started = new ArrayList<>();
        synchronized (this) {
            for (final Map.Entry<UseCase, LifecycleOwner> entry : new ArrayList<>(bound.entrySet())) {
                final Lifecycle.State state = entry.getValue().getLifecycle().getCurrentState();
                if (state == Lifecycle.State.DESTROYED) {
                    bound.remove(entry.getKey());
                } else if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    started.add(entry.getKey());
                }
            }
        }
        for (final UseCase useCase : started) {
            useCase.deliver(frame);
        }
    }
}
