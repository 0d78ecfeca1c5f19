/*
 * Header screen that inflates its own binding, starts the inherited timer in the header text and
 * sends the home button to the activity's back handling. The binding exists only between
 * onCreateView and onDestroyView, so it is nulled there to avoid holding views of a destroyed
 * layout.
 */
package ui.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.FinishBinding;
import app.ui3.TimerFragment;

public class HomeHeaderFragment extends TimerFragment {

    private FinishBinding binding;

    private void navigateBack(View view) {
        // getActivity returns null once detached; the guard makes a late click do nothing.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public static HomeHeaderFragment newInstance() {
        return new HomeHeaderFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        binding = FinishBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.hbtHome.setOnClickListener(this::navigateBack);
        startTimer(binding.tvHeader);
    }
}
