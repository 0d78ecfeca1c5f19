/*
 * Adds a single retry event to the Presenter contract.
 */
package presenter;

import app.ui3.Presenter;

public interface SmsCodeView extends Presenter {

    void onRetry();
}
