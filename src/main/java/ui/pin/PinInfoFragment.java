/*
 * Information screen using the base defaults (alpha image shown, up button hidden while attached)
 * with its own texts; the inherited timer is started in the title view after setup.
 */
package ui.pin;

import android.os.Bundle;
import android.view.View;

import com.db.coo.secureauthenticator.R;

public class PinInfoFragment extends PinFragment {

    public static PinInfoFragment newInstance() {
        return new PinInfoFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.pin_status_info_title;
    }

    @Override
    protected int getSubtitleRes() {
        return R.string.pin_status_locked_subtitle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startTimer(binding.tvTitle);
    }
}
