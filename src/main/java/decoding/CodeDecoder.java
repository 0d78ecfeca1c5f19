package decoding;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDKException;

/**
 * Decodes one image code from a camera frame or a bitmap. Nothing found is a result of type
 * UNKNOWN with null content.
 */
public interface CodeDecoder {

    @NonNull
    DecodeResult decode(@NonNull ImageProxy image) throws QRCodeScannerSDKException;

    @NonNull
    DecodeResult decode(@NonNull Bitmap bitmap);

    enum CodeType {
        UNKNOWN,
        CRONTO,
        QR
    }

    final class DecodeResult {
        @NonNull
        private final CodeType type;
        @Nullable
        private final String content;

        public DecodeResult(@NonNull final CodeType type, @Nullable final String content) {
            this.type = type;
            this.content = content;
        }

        @Nullable
        public String getContent() {
            return content;
        }
    }
}
