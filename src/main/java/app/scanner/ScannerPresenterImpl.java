/*
 * Drives camera frame analysis, decoding each frame off the main thread and reporting a found code
 * back to the ScannerView host. startScanning checks the permission, arms a 20-second timer and
 * hands scanFrame to the camera controller. A hit cancels that timer, stops analysis, vibrates and
 * calls onScanned; if the timer fires first, the host gets onScanTimeout instead. Decode
 * subscriptions go into the base presenter's shared disposables, while the timer keeps its own
 * disposable so it can be cancelled alone.
 */
package app.scanner;

import androidx.camera.core.ImageProxy;

import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDK;
import com.cyvevex.obneza.sdk.utils.qrcodescanner.QRCodeScannerSDKException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import permissions.Permissions.PermissionsChecker;

import app.ui3.BasePresenter;
import app.ui3.CameraController;
import app.ui3.VibrationHelper;

import app.strings.StringLookup;

import timber.log.Timber;

public class ScannerPresenterImpl extends BasePresenter implements ScannerPresenter {

  private static final int SCAN_TIMEOUT_MS = 20000;
  private final CameraController cameraFacade;
  private final VibrationHelper vibratorFacade;
  private Disposable cameraTimeoutDisposable;
  private final PermissionsChecker permissionsChecker;

  public ScannerPresenterImpl(
      final ScannerView host,
      final CameraController cameraFacade,
      final VibrationHelper vibratorFacade,
      final PermissionsChecker permissionsChecker) {
    super(host);
    this.cameraFacade = cameraFacade;
    this.vibratorFacade = vibratorFacade;
    this.permissionsChecker = permissionsChecker;
  }

  /**
   * Decoding exceptions propagate out of the callable in scanFrame and end up in logScanError.
   */
  private static QRCodeScannerSDK.QRCodeScannerSDKDecodingResultData decodeFrame(
      final ImageProxy image) throws QRCodeScannerSDKException {
    return QRCodeScannerSDK.decodeImage(image, 3);
  }

  private static boolean hasScannedData(
      final QRCodeScannerSDK.QRCodeScannerSDKDecodingResultData result) {
    return result.getScannedImageData() != null;
  }

  private static void logScanError(final Throwable e) {
    Timber.e(e, StringLookup.lookup(539), new Object[0]);
  }

  private void scanFrame(final ImageProxy image) {
    // Decoding runs on the computation scheduler and results arrive on the main thread; a frame
    // without scanned data completes empty, so neither handler runs. doFinally closes the frame
    // after success, empty completion, error or disposal alike.
    final Disposable disposable = Single.fromCallable(() ->
        decodeFrame(image))
        .filter(ScannerPresenterImpl::hasScannedData)
        .map(result ->
            result.getScannedImageData())
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(image::close)
        .subscribe(this::handleScanResult, ScannerPresenterImpl::logScanError);

    disposables.add(disposable);
  }

  private void handleScanResult(final String scannedData) {
    // The timer is cancelled first so a hit close to the deadline does not also report a timeout,
    // then analysis stops before the host hears of the result.
    cancelTimeout();
    cameraFacade.stopAnalysis();
    vibratorFacade.vibrate();
    ((ScannerView) host).onScanned(scannedData);
  }

  private void startTimeout() {
    // Fires once after SCAN_TIMEOUT_MS, 20000 ms or 20 seconds, and calls onScanTimeout on the
    // main thread.
    cameraTimeoutDisposable = Completable.timer(SCAN_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(((ScannerView) host)::onScanTimeout);
  }

  private void cancelTimeout() {
    // The field is null before the first startScanning, and an already disposed timer is left as
    // it is.
    if (cameraTimeoutDisposable != null && !cameraTimeoutDisposable.isDisposed()) {
      cameraTimeoutDisposable.dispose();
    }
  }

  @Override
  public void startScanning() {
    // Without permission neither the timer nor analysis starts; the host is told through
    // onPermissionDenied instead.
    if (permissionsChecker.isGranted()) {
      startTimeout();
      cameraFacade.startAnalysis(this::scanFrame);
    } else {
      ((ScannerView) host).onPermissionDenied();
    }
  }

  @Override
  public void stopScanning() {
    cancelTimeout();
    cameraFacade.stopAnalysis();
  }

  @Override
  public void releaseCamera() {
    cameraFacade.release();
  }

  @Override
  public void start() {
    cameraFacade.startPreview();
  }
}
