/*
 * Receives either the decoded scan text or the error that ended scanning.
 */
package app.scanner;

public interface ScanListener {

  void onScanResult(final String scannedData);

  void onScanError(final Throwable throwable);
}
