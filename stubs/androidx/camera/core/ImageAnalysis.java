package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core, not served here): hands each
 * frame of the stand-in camera to the analyzer on the analyzer's executor, as an RGBA_8888
 * ImageProxy, scaled to the target resolution where one is set.
 */
public final class ImageAnalysis extends UseCase {

    /**
     * The stand-in camera makes RGBA_8888 frames only.
     */
    private static final int OUTPUT_IMAGE_FORMAT_RGBA_8888 = 2;

    private final Size targetResolution;
    private volatile Executor executor;
    private volatile Analyzer analyzer;

    private ImageAnalysis(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public void deliver(Bitmap frame) {
        final Analyzer target = analyzer;
        if (target == null) {
            return;
        }
        final Bitmap scaled = targetResolution == null ? frame
                : Bitmap.createScaledBitmap(frame, targetResolution.getWidth(), targetResolution.getHeight(), true);
        executor.execute(() -> target.analyze(new BitmapImageProxy(scaled)));
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {

        private int outputImageFormat;
        private Size targetResolution;

        public Builder setOutputImageFormat(int outputImageFormat) {
            this.outputImageFormat = outputImageFormat;
            return this;
        }

        public Builder setTargetResolution(Size targetResolution) {
            this.targetResolution = targetResolution;
            return this;
        }

        public ImageAnalysis build() {
            if (outputImageFormat != OUTPUT_IMAGE_FORMAT_RGBA_8888) {
                throw new IllegalArgumentException("The stand-in camera makes RGBA_8888 frames only");
            }
            return new ImageAnalysis(targetResolution);
        }
    }
}
