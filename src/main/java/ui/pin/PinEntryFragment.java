/*
 * PIN entry screen using the shared layout styling with its own title and subtitle texts; no timer
 * is started.
 */
package ui.pin;

import com.db.coo.secureauthenticator.R;

public class PinEntryFragment extends PinLayoutFragment {

    public static PinEntryFragment newInstance() {
        return new PinEntryFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.pin_entry_title;
    }

    @Override
    protected int getSubtitleRes() {
        return R.string.pin_entry_subtitle;
    }
}
