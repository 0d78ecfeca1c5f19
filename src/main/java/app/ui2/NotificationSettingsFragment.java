/*
 * Shows one notifications switch and a home button, and reports both to the host through
 * SettingsListener. The switch starts from the boolean argument that newInstance stores, and later
 * changes come in through updateSwitchState. User toggles reach the host as
 * onNotificationsToggled, without the new value. While attached, the fragment hides the action
 * bar's up button, and once the view exists it starts the TimerFragment timer on the header.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.binding.SuccessScreenBinding;
import app.ui3.TimerFragment;
import app.util.ActionBarUtils;

import strings.StringLookup;

public class NotificationSettingsFragment extends TimerFragment
    implements CompoundButton.OnCheckedChangeListener {
    private static final String NOTIFICATIONS_STATUS_KEY = null;

    private boolean upButtonVisible;
    SuccessScreenBinding binding;

    static {
        StringLookup.register(NotificationSettingsFragment.class, 104);
    }

    private boolean isNotificationsEnabled() {
        // Missing arguments and a missing key both read as disabled.
        return getArguments() != null && getArguments().getBoolean(StringLookup.get(3348), false);
    }

    private void setupViews() {
        binding.hbtHome.setOnClickListener(this::onHomeClicked);
        SwitchCompat scEnableNotifications = binding.scEnableNotifications;
        scEnableNotifications.setChecked(isNotificationsEnabled());
        // The listener is attached after setChecked, so setting the initial state does not fire
        // onCheckedChanged.
        scEnableNotifications.setOnCheckedChangeListener(this);
    }

    private void onHomeClicked(View view) {
        fragmentListener.onHomeRequested();
    }

    public static NotificationSettingsFragment newInstance(boolean notificationsEnabled) {
        Bundle bundle = new Bundle();
        // newInstance and isNotificationsEnabled must use the same looked-up key, string 3348.
        bundle.putBoolean(StringLookup.get(3348), notificationsEnabled);
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //region Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Captures the up-button visibility before hiding it, so onDetach can put it back.
        upButtonVisible = ActionBarUtils.isUpButtonVisible(getActivity());
        ActionBarUtils.hideUpButton(getActivity());

        if (!(context instanceof SettingsListener)) {
            throw new IllegalStateException(context + StringLookup.get(3349));
        }
        fragmentListener = (SettingsListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SuccessScreenBinding.inflate(inflater);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Restores the visibility captured in onAttach, then drops the listener and binding.
        ActionBarUtils.setUpButtonVisible(getActivity(), upButtonVisible);
        fragmentListener = null;
        binding = null;
        super.onDetach();
    }
    //endregion

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is not passed on; the host is only told that a toggle happened.
        fragmentListener.onNotificationsToggled();
    }

    public void updateSwitchState(boolean isChecked) {
        // Removing the listener around setChecked stops a host-driven update from echoing back as
        // onNotificationsToggled. This method needs binding to be set, which holds from
        // onCreateView until onDetach clears it.
        SwitchCompat scEnableNotifications = binding.scEnableNotifications;
        scEnableNotifications.setOnCheckedChangeListener(null);
        scEnableNotifications.setChecked(isChecked);
        scEnableNotifications.setOnCheckedChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActionBarUtils.adjustView(view);
        startTimer(binding.tvHeader);
    }

    public interface SettingsListener {
        void onHomeRequested();
        void onNotificationsToggled();
    }

    private SettingsListener fragmentListener;
}
