package steps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.activation.ActivationStorage;
import app.ui.binding.SuccessBinding2;

import com.db.coo.secureauthenticator.R;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * The step between the two codes of an offline activation: the device code the user gives the
 * bank, and on to scanning the code the bank answers with.
 */
public class StepFragment extends Fragment {

    private SuccessBinding2 binding;
    private StepCallback callback;

    public static StepFragment newInstance() {
        return new StepFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof StepCallback)) {
            throw new IllegalStateException(context + " must implement StepFragment.StepCallback");
        }
        callback = (StepCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SuccessBinding2 binding = SuccessBinding2.inflate(inflater, container, false);
        binding.tvCodeLabel.setText(R.string.label_activation_code);
        binding.tvCode.setText(readDeviceCode());
        binding.hbtPositive.setOnClickListener(view -> callback.onScanStarted());
        return binding.getRoot();
    }

    /**
     * The code the activation stored; nothing is shown when the storage cannot be read.
     */
    private static String readDeviceCode() {
        try {
            return ActivationStorage.getInstance().getDeviceCode();
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.logError(e, "The device code could not be read");
            return null;
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    public interface StepCallback {
        void onScanStarted();

        void startOver();

        void onCancelRequested2();

        void onCancelConfirmed2();
    }
}
