/*
 * Shows the back camera's preview and feeds its frames to an analyzer through CameraX. The
 * constructor requests the process camera provider asynchronously and builds one Preview and one
 * ImageAnalysis. startPreview and startAnalysis each register a listener that, once the provider
 * future completes, runs on the main thread and rebinds that use case to the lifecycle owner.
 * Analyzer callbacks run on a single-thread executor that release shuts down, and stopAnalysis
 * fetches the provider synchronously, so it waits if the provider is not ready.
 */
package app.ui3;

import android.content.Context;
import android.os.Build;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import strings.StringLookup;

import androidx.camera.core.Preview;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;

public class CameraController {

    private final ExecutorService cameraExecutor;
    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    private final Preview.SurfaceProvider surfaceProvider;
    private final ListenableFuture cameraFeatureProvider;
    private final Preview preview;
    private final ImageAnalysis imageAnalyzer;

    public CameraController(Context context,
                            LifecycleOwner lifecycleOwner,
                            Preview.SurfaceProvider surfaceProvider) {
        this.cameraExecutor = Executors.newSingleThreadExecutor();
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.surfaceProvider = surfaceProvider;
        // The provider arrives as a future, and no use case is bound until it completes.
        this.cameraFeatureProvider = ProcessCameraProvider.getInstance(context);
        this.preview = createPreview();
        this.imageAnalyzer = createAnalyzer();
    }

    private void bindWithCallback(final UseCase useCase) {
        // The listener runs on the main executor after completion, or at once if the future is
        // already done; each call adds another listener.
        cameraFeatureProvider.addListener(() -> onCameraReady(useCase), ContextCompat.getMainExecutor(context));
    }

    private void bindUseCase(final UseCase useCase) {

        // Unbind the use case before binding it to the lifecycle again
        ProcessCameraProvider cameraProvider = getCameraProvider();
        // Unbinding first lets a repeated start call rebind the same use case instead of finding
        // it already bound.
        cameraProvider.unbind(useCase);

        cameraProvider.bindToLifecycle(lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                useCase);
    }

    private ProcessCameraProvider getCameraProvider() {
        try {
            // get blocks until the future completes, and any failure, including interruption,
            // becomes an IllegalStateException that keeps the cause.
            return (ProcessCameraProvider) cameraFeatureProvider.get();
        } catch (Exception e) {
            throw new IllegalStateException(StringLookup.get(2249), e);
        }
    }

    private ImageAnalysis createAnalyzer() {
        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
        builder.setOutputImageFormat(2);
        // The fixed 1080x1920 target applies only when the manufacturer equals a looked-up name
        // and the model contains "A23"; other devices keep the default resolution.
        if (Build.MANUFACTURER.equalsIgnoreCase(StringLookup.get(2250)) && Build.MODEL.contains("A23")) {
            builder.setTargetResolution(new Size(1080, 1920));
        }
        return builder.build();
    }

    private Preview createPreview() {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(surfaceProvider);
        return preview;
    }

    private void onCameraReady(final UseCase useCase) {
        bindUseCase(useCase);
    }

    public void startPreview() {
        bindWithCallback(preview);
    }

    public void startAnalysis(ImageAnalysis.Analyzer analyzer) {
        // The analyzer is set before binding so frames reach it once bound, and a later call
        // replaces it on the same executor.
        imageAnalyzer.setAnalyzer(cameraExecutor, analyzer);
        bindWithCallback(imageAnalyzer);
    }

    public void release() {
        // After shutdown the executor rejects new tasks and is never recreated, since the field is
        // final.
        cameraExecutor.shutdown();
    }

    public void stopAnalysis() {
        getCameraProvider().unbind(imageAnalyzer);
    }
}
