/*
 * Styling shared by the entry, confirm and reset screens: hides the alpha image, leaves the action
 * bar's up button alone and supplies a drawable background with its own title and subtitle
 * colours.
 */
package ui.pin;

import com.db.coo.secureauthenticator.R;

public abstract class PinLayoutFragment extends PinFragment {
    @Override
    protected boolean isAlphaVisible() {
        return false;
    }

    @Override
    protected boolean isUpButtonHandled() {
        return false;
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.bg_pin;
    }

    @Override
    protected int getTitleColorRes() {
        return R.color.vasco_blue100;
    }

    @Override
    protected int getSubtitleColorRes() {
        return R.color.pin_layout_subtitle;
    }
}
