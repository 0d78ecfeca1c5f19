/*
 * PIN confirmation screen: the shared layout styling with confirm texts, and the inherited timer
 * shown in the title view once the view exists.
 */
package ui.pin;

import android.os.Bundle;
import android.view.View;

import com.db.coo.secureauthenticator.R;

public class PinConfirmFragment extends PinLayoutFragment {

    public static PinConfirmFragment newInstance() {
        return new PinConfirmFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.pin_confirm_title;
    }

    @Override
    protected int getSubtitleRes() {
        return R.string.pin_confirm_subtitle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the title view is already set up.
        startTimer(binding.tvTitle);
    }
}
