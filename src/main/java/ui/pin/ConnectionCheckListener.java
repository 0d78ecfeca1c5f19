/*
 * Host callback, invoked after biometric support is enabled.
 */
package ui.pin;

public interface ConnectionCheckListener {

    void onConnectionCheck();
}
