/*
 * Turns camera frames and bitmaps into a CodeDecoder result that holds the text of one QR code.
 * decode(ImageProxy) picks its path from image.format. The RGBA path hands ImageConverter's luma
 * buffer to the JNI decoder, and bytesToQrResult reads the returned bytes as UTF-8, while the
 * zxing-cpp paths go through toQrResult. Either helper yields a QR-tagged result with text, or
 * UNKNOWN with null text when nothing decodes, and a frame in any other format throws
 * QRCodeScannerSDKException.
 */
package com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import androidx.camera.core.ImageProxy
import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDKException
import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDKJNIWrapper
import java.nio.charset.StandardCharsets
import decoding.CodeDecoder
import decoding.CodeDecoder.CodeType as Format
import decoding.CodeDecoder.DecodeResult as Result
import zxingcpp.BarcodeReader

/**
 * A QR Code analyzer implementation.
 * Decodes RGBA_8888 images through the native scanner, and YUV_420_888 images
 * and bitmaps through zxing-cpp.
 */
class QrCodeAnalyzer : CodeDecoder {
    override fun decode(image: ImageProxy): Result {
        return when (image.format) {
            PixelFormat.RGBA_8888 -> {
                // RGBA pixels are reduced to luma before the native decode. The same image.width and
                // image.height go to both the conversion and the decoder.
                bytesToQrResult(
                    QRCodeScannerSDKJNIWrapper.DecodeQRImage(
                        ImageConverter.INSTANCE.rgbaToLuma(
                            ImageConverter.INSTANCE.readPlaneBytes(image),
                            image.width,
                            image.height
                        ),
                        image.width,
                        image.height
                    )
                )
            }
            ImageFormat.YUV_420_888 -> {
                toQrResult(
                    BarcodeReader().read(image)
                )
            }

            else -> throw QRCodeScannerSDKException(-4508)
        }
    }

    override fun decode(bitmap: Bitmap): Result {
        return toQrResult(
            BarcodeReader().read(
                bitmap
            )
        )
    }

    /**
     * Only the first reader hit is kept: with two codes in view, data[0]'s text is returned and
     * the other is dropped. An empty list or a null first text gives UNKNOWN.
     */
    private fun toQrResult(data: List<BarcodeReader.Result>): Result {
        return if (data.isEmpty() || data[0].text == null) {
            Result(Format.UNKNOWN, null)
        } else {
            Result(Format.QR, data[0].text)
        }
    }

    /**
     * A null array from the native decoder means no code was found.
     */
    private fun bytesToQrResult(bytes: ByteArray?): Result {
        return if (bytes == null) {
            Result(Format.UNKNOWN, null)
        } else {
            Result(Format.QR, bytes.toString(StandardCharsets.UTF_8))
        }
    }

}
