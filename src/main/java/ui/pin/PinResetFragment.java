/*
 * Passcode reset screen on the shared layout styling, reusing the entry subtitle; the inherited
 * timer is started in the title once the base has set up the views.
 */
package ui.pin;

import android.os.Bundle;
import android.view.View;

import com.db.coo.secureauthenticator.R;

public class PinResetFragment extends PinLayoutFragment {

    public static PinResetFragment newInstance() {
        return new PinResetFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.pin_passcode_reset_title;
    }

    @Override
    protected int getSubtitleRes() {
        return R.string.pin_entry_subtitle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startTimer(binding.tvTitle);
    }
}
