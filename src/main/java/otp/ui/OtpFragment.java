/*
 * Shows a one-time password for a token passed in its arguments, with a circular countdown,
 * copying to the clipboard and a home button. The hosting activity must implement Listener, which
 * receives navigation, errors and session expiry. onViewCreated asks the presenter for a value,
 * and the presenter calls back into showOtp or showError. When the countdown finishes, onFinished
 * either runs verifyAndProceed at once or defers it until onTimeoutChanged(false).
 */
package otp.ui;

import app.dialog.TimeoutDialogFragment;
import app.error.ErrorType;
import app.rasp.RaspDialogFragment;
import app.session.TokenInfo;
import app.ui.binding.OtpBinding;
import app.screen.ScreenListener;
import app.ui3.BaseFragment;
import app.ui4.CircularTimerDrawable;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class OtpFragment extends BaseFragment<OtpPresenter>
    implements OtpView, CircularTimerDrawable.TimerListener,
        TimeoutDialogFragment.TimeoutListener, ScreenListener {

  private static final String ARG_OBNEZA_ACTIVATION = null;
  private static final String OTP_CLIP_DATA_LABEL = null;
  private OtpBinding binding;
  private Listener fragmentListener;
  @Nullable private Toast toast;
  @Nullable private TokenInfo obnezaActivation;
  private CircularTimerDrawable circularTimer;
  /**
   * Set when the timer finished while the fragment was not resumed, and cleared after the deferred
   * verifyAndProceed runs.
   */
  private boolean showTimeoutDialogInOnResume;

  static {
    StringLookup.init(OtpFragment.class, 69);
  }

  public static OtpFragment newInstance(TokenInfo obnezaActivation) {

    Bundle args = new Bundle();
    // The key comes from lookup entry 3031 and must match the one read in onViewCreated.
    args.putParcelable(StringLookup.get(3031), obnezaActivation);

    OtpFragment fragment = new OtpFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected OtpPresenter createPresenter() {
    return new DefaultOtpPresenter(this);
  }

  @Override
  public void showOtp(String otpValue) {
    binding.lstvOtpValue.setVisibility(View.VISIBLE);
    binding.lstvOtpValue.setText(otpValue);

    // The timer appears only once a value exists. Its drawable's listener is this fragment, so
    // completion reaches onFinished.
    binding.tvOtpTimer.setVisibility(View.VISIBLE);
    circularTimer.setNotificationInterval(30L);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without arguments the token stays null, and generateOtp still runs with null.
    if (getArguments() != null) {
      obnezaActivation = getArguments().getParcelable(StringLookup.get(3031));
    }
    // Generation is requested before setupListeners creates circularTimer. This works because the
    // result is posted to the main thread and reaches showOtp only after this method returns.
    presenter.generateOtp(obnezaActivation);
    setupListeners();
  }

  private void setupListeners() {
    setupOtpLongClick();
    setupCopyButton();

    setupHomeButton();
    setupTimer();
  }

  private void setupOtpLongClick() {
    binding.lstvOtpValue.setOnLongClickListener(this::onOtpLongClick);
  }

  private void setupTimer() {
    int progressColor = ContextCompat.getColor(requireContext(), R.color.otp_timer_progress);
    circularTimer = new CircularTimerDrawable(requireContext(), progressColor);
    circularTimer.setCircularTimerListener(this);
    binding.tvOtpTimer.setBackground(circularTimer);
  }

  private void setupCopyButton() {
    binding.hbtCopyButton.setOnClickListener(this::onCopyButtonClick);
  }

  private void setupHomeButton() {
    binding.hbtHome.setOnClickListener(this::onHomeClick);
  }

  private void onHomeClick(View view) {
    fragmentListener.navigateBack();
  }

  private boolean onOtpLongClick(View view) {
    copyOtpToClipboard();
    // Returning true consumes the long click, so no other long-click handling runs.
    return true;
  }

  private void onCopyButtonClick(View view) {
    copyOtpToClipboard();
  }

  private void copyOtpToClipboard() {
    // The service name comes from lookup entry 3032, and the result is cast to ClipboardManager.
    ClipboardManager clipboard =
        (ClipboardManager) requireContext().getSystemService(StringLookup.get(3032));

    // With no clipboard service, nothing is copied and no toast is shown.
    if (clipboard != null) {
      String otpValue = binding.lstvOtpValue.getOriginalText();
      clipboard.setPrimaryClip(ClipData.newPlainText("otp_clip_data", otpValue));
      showCopiedToast();
    }
  }

  @Override
  public void showError(ErrorType errorType) {
    fragmentListener.onError(errorType);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent. The binding is valid until onDestroyView clears it.
    binding = OtpBinding.inflate(inflater);
    return binding.getRoot();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Fails at attach time, so later calls through fragmentListener can rely on a Listener being
    // set until onDetach nulls it.
    if (context instanceof Listener) {
      fragmentListener = (Listener) context;
    } else {
      throw new IllegalStateException(StringLookup.get(3033));
    }
  }

  @Override
  public void onRetry() {
    // Regenerates using the same token that was read in onViewCreated.
    presenter.generateOtp(obnezaActivation);
  }

  /**
   * When isResumed() is false the timeout prompt is not shown now. The flag defers it to the next
   * onTimeoutChanged(false).
   */
  @Override
  public void onFinished() {
    boolean isAdded = isResumed();

    if (isAdded) {
      verifyAndProceed();
    } else {
      showTimeoutDialogInOnResume = true;
    }
  }

  @Override
  public void onDestroyView() {
    // Released before super, so the fragment holds no reference to the destroyed view hierarchy.
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onTimeoutChanged(boolean isEnabled) {
    // true means the session timed out, which is forwarded to the host. false runs the verify step
    // that onFinished postponed, if there is one.
    if (isEnabled) {
      fragmentListener.onSessionExpired();
    } else {
      if (showTimeoutDialogInOnResume) {
        verifyAndProceed();
        showTimeoutDialogInOnResume = false;
      }
    }
  }

  @Override
  public void onDetach() {
    fragmentListener = null;
    // reset and clearListener are called on the timer while detaching, alongside nulling
    // fragmentListener, which the onFinished path relies on.
    circularTimer.reset();
    circularTimer.clearListener();
    super.onDetach();
  }

  @Override
  public void onCancel() {
    // Cancelling the timeout dialog leaves the screen, the same as the home button.
    fragmentListener.navigateBack();
  }

  public interface Listener {
    void navigateBack();

    void onSessionExpired();

    void onError(ErrorType errorType);
  }

  /**
   * When a RASP dialog is already showing, no timeout dialog is shown and the session is reported
   * expired. Otherwise a TimeoutDialogFragment with source OTP is shown for this fragment.
   */
  private void verifyAndProceed() {
    // The result of requireActivity() must be an AppCompatActivity, or this cast throws.
    boolean isRaspDialogShowing =
        RaspDialogFragment.isDialogShowing((AppCompatActivity) requireActivity());

    if (isRaspDialogShowing) {
      fragmentListener.onSessionExpired();
    } else {
      TimeoutDialogFragment
          .newInstance(TimeoutDialogFragment.TimeoutSource.OTP)
          .showForFragment(OtpFragment.this);
    }
  }

  private void showCopiedToast() {
    // Any earlier toast is cancelled first, so quick repeated copies replace it instead of
    // queuing.
    if (toast != null) {
      toast.cancel();
    }

    toast =
        Toast.makeText(this.getContext(), R.string.otp_copied, Toast.LENGTH_SHORT);
    toast.show();
  }
}
