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

    /**
     * False when there is no arguments Bundle or the flag is absent from it.
     */
    private boolean isNotificationsEnabled() {
        return A() != null && A().getBoolean(StringLookup.get(3347), false);
    }

    private void setupViews() {
        binding.hbtHome.setOnClickListener(this::onHomeClicked);
        SwitchCompat scEnableNotifications = binding.scEnableNotifications;
        scEnableNotifications.setChecked(isNotificationsEnabled());
        scEnableNotifications.setOnCheckedChangeListener(this);
    }

    private void onHomeClicked(View view) {
        fragmentListener.onHomeRequested();
    }

    public static NotificationSettingsFragment newInstance(boolean notificationsEnabled) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringLookup.get(3348), notificationsEnabled);
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        fragment.d4(bundle);
        return fragment;
    }

    //region Lifecycle
    @Override
    public void T2(Context context) {
        super.T2(context);

        // Captures the up-button visibility before hiding it, so e3 can put it back.
        upButtonVisible = ActionBarUtils.isUpButtonVisible(u());
        ActionBarUtils.hideUpButton(u());

        // The context must implement SettingsListener, or an IllegalStateException is thrown here.
        if (!(context instanceof SettingsListener)) {
            throw new IllegalStateException(context + StringLookup.get(3349));
        }
        fragmentListener = (SettingsListener) context;
    }

    @Override
    public View a3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SuccessScreenBinding.inflate(inflater);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void e3() {
        // Restores the visibility captured in T2, then drops the listener and binding.
        ActionBarUtils.setUpButtonVisible(u(), upButtonVisible);
        fragmentListener = null;
        binding = null;
        super.e3();
    }
    //endregion

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Reports every change made while the listener is set; isChecked is not passed on.
        fragmentListener.onNotificationsToggled();
    }

    /**
     * Requires a live binding. The listener is detached around setChecked so a programmatic change
     * does not call onNotificationsToggled back on the host.
     */
    public void updateSwitchState(boolean isChecked) {
        SwitchCompat scEnableNotifications = binding.scEnableNotifications;
        scEnableNotifications.setOnCheckedChangeListener(null);
        scEnableNotifications.setChecked(isChecked);
        scEnableNotifications.setOnCheckedChangeListener(this);
    }

    @Override
    public void v3(View view, Bundle savedInstanceState) {
        super.v3(view, savedInstanceState);
        ActionBarUtils.adjustView(view);
        startTimer(binding.tvHeader);
    }

    public interface SettingsListener {
        void onHomeRequested();
        void onNotificationsToggled();
    }

    private SettingsListener fragmentListener;
}
