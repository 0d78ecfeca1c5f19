package steps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.activation.ActivationStorage;
import app.ui.binding.QrCodeBinding;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * The summary of an offline activation: the activation signature the user gives the bank. Done
 * finishes the activation; cancel goes back to the device code step.
 */
public class MessageFragment extends Fragment {

    private MessageCallback callback;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MessageCallback)) {
            throw new IllegalStateException(context + " must implement MessageFragment.MessageCallback");
        }
        callback = (MessageCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QrCodeBinding binding = QrCodeBinding.inflate(inflater, container, false);
        binding.tvMessage.setText(readSignature());
        binding.hbtPositive.setOnClickListener(view -> callback.onScanFinished());
        binding.hbtCancel.setOnClickListener(view -> callback.onBackFromSummary());
        return binding.getRoot();
    }

    /**
     * The signature the activation stored; nothing is shown when the storage cannot be read.
     */
    private static String readSignature() {
        try {
            return ActivationStorage.getInstance().getSignature();
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.logError(e, "The activation signature could not be read");
            return null;
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    public interface MessageCallback {
        void onScanFinished();

        void onBackFromSummary();
    }
}
