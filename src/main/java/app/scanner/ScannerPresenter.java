/*
 * Presenter contract adding scanning start and stop plus camera release.
 */
package app.scanner;

import app.ui3.Presenter;

public interface ScannerPresenter extends Presenter {

  void startScanning();

  void stopScanning();

  void releaseCamera();
}
