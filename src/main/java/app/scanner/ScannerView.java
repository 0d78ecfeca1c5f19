/*
 * View contract for the scanner: decoded text, timeout and denied-permission notifications.
 */
package app.scanner;

import app.ui3.ScreenCallbacks;

public interface ScannerView extends ScreenCallbacks {

  void onScanned(String scannedQrCode);

  void onScanTimeout();

  void onPermissionDenied();
}
