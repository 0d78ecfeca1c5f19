/*
 * Callbacks a host implements to receive this fragment's scan-another, reject and accept clicks.
 */
package transaction.ui;

public interface TransactionInteractionListener {
    void onScanAnotherQrClick();

    void onRejectClick();

    void onAcceptClick();
}
