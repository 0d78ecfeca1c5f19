package steps;

import app.scanner.ScannerFragment;

/**
 * The camera step of an offline activation: the scanner, which hands the code it reads and its
 * errors to the activity as a ScanListener. The presenter's step decides which of the two codes
 * it expects.
 */
public class CameraFragment extends ScannerFragment {

    /**
     * firstStep is true for the licence message and false for the instance message.
     */
    public static CameraFragment newInstance(boolean firstStep) {
        return new CameraFragment();
    }

    public interface Listener {
        void onRetry();
    }
}
