/*
 * Locked-state screen using the base defaults with locked title and subtitle; unlike the info
 * screen it starts no timer.
 */
package ui.pin;

import com.db.coo.secureauthenticator.R;

public class PinLockFragment extends PinFragment {

    public static PinLockFragment newInstance() {
        return new PinLockFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.pin_status_locked_title;
    }

    @Override
    protected int getSubtitleRes() {
        return R.string.pin_status_locked_subtitle;
    }
}
