/*
 * Displays a challenge and its response with a circular countdown, and shows a timeout dialog when
 * the countdown ends. Both values live in the fragment's arguments, so update() and a newly
 * created view read them through showResponse, which also restarts the timer. The dialog's retry
 * asks the host for a new response to the same challenge and its cancel reports onCancelled; Done
 * goes straight to the host.
 */
package challenge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.dialog.TimeoutDialogFragment;
import app.ui.binding.ResponseCodeBinding;
import app.ui4.CircularTimerDrawable;
import com.db.coo.secureauthenticator.R;

/**
 * Shows a challenge with its response while the response is valid (30 s). When the time is up,
 * the user computes a new response for the same challenge or leaves. The screen must implement
 * Listener.
 */
public class ResponseFragment extends Fragment implements CircularTimerDrawable.TimerListener,
        TimeoutDialogFragment.TimeoutListener {

    private static final String ARG_CHALLENGE = "arg_challenge";
    private static final String ARG_RESPONSE = "arg_response";

    private ResponseCodeBinding binding;
    private CircularTimerDrawable circularTimer;
    private Listener listener;

    public static ResponseFragment newInstance(String challenge, String response) {
        Bundle args = new Bundle();
        args.putString(ARG_CHALLENGE, challenge);
        args.putString(ARG_RESPONSE, response);
        ResponseFragment fragment = new ResponseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A new response replaces the shown one and its time starts again.
     */
    public void update(String challenge, String response) {
        // The arguments, not the view, hold the values, so an update made while the view is gone
        // is shown when onCreateView runs again.
        requireArguments().putString(ARG_CHALLENGE, challenge);
        requireArguments().putString(ARG_RESPONSE, response);
        if (binding != null) {
            showResponse();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof Listener)) {
            throw new IllegalStateException(context + " must implement ResponseFragment.Listener");
        }
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ResponseCodeBinding.inflate(inflater, container, false);
        // A new timer is made for each view and drawn as the background of the timer text.
        circularTimer = new CircularTimerDrawable(requireContext(), ContextCompat.getColor(requireContext(), R.color.otp_timer_progress));
        circularTimer.setCircularTimerListener(this);
        binding.tvOtpTimer.setBackground(circularTimer);
        binding.hbtDone.setOnClickListener(view -> listener.onDone());
        showResponse();
        return binding.getRoot();
    }

    private void showResponse() {
        binding.tvChallengeCode.setText(requireArguments().getString(ARG_CHALLENGE));
        binding.lstvResponseValue.setText(requireArguments().getString(ARG_RESPONSE));
        // Resetting first makes each shown response start a fresh countdown; 30 is the validity
        // the class states.
        circularTimer.reset();
        circularTimer.setNotificationInterval(30L);
    }

    @Override
    public void onFinished() {
        // The dialog reports back to this fragment, which receives its onRetry and onCancel as
        // TimeoutListener.
        TimeoutDialogFragment
                .newInstance(TimeoutDialogFragment.TimeoutSource.CHALLENGE_RESPONSE)
                .showForFragment(this);
    }

    @Override
    public void onRetry() {
        // The retry reuses the challenge kept in the arguments.
        listener.submitResponse(requireArguments().getString(ARG_CHALLENGE));
    }

    @Override
    public void onCancel() {
        listener.onCancelled();
    }

    @Override
    public void onDestroyView() {
        // Resetting the timer and dropping its listener keeps a countdown from a destroyed view
        // from calling onFinished and opening the dialog.
        circularTimer.reset();
        circularTimer.clearListener();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    public interface Listener {
        /**
         * Asks for a new response to the challenge.
         */
        void submitResponse(String challenge);

        void onCancelled();

        void onDone();
    }
}
