package otp.ui;

import app.error.OtpErrorType;
import app.generator.OtpGenerator;
import logging.ErrorLogger;
import app.session.TokenInfo;
import app.ui3.BasePresenter;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import app.strings.StringLookup;

public class DefaultOtpPresenter extends BasePresenter implements OtpPresenter {
  DefaultOtpPresenter(OtpView view) {
    super(view);
  }

  @Override
  public void generateOtp(TokenInfo obnezaActivation) {
    // Values go to onOtpReceived and failures go to onOtpError. The subscription handle is kept in
    // disposables.
    h6.b_2 disposable =
        g6.i_2.l(() -> generateOtpValue(obnezaActivation))
            .d(this::onOtpSuccess)
            .A(x6.a_2.c())
            .s(f6.b_2.e())
            .x(this::onOtpReceived, this::onOtpError);

    disposables.a(disposable);
  }

  private static String generateOtpValue(TokenInfo obnezaActivation)
      throws DPAPPSFrameworkException {
    return OtpGenerator.getInstance().generate(obnezaActivation);
  }

  /**
   * Receives the subscription handle, not a generated value.
   */
  private void onOtpSuccess(h6.b_2 subscription) {
    ((OtpView) host).unlockScreen();
  }

  private void onOtpReceived(String otpValue) {
    ((OtpView) host).showOtp(otpValue);
    ((OtpView) host).lockScreen();
  }

  /**
   * Both outcomes end with lockScreen. The error path logs before reporting the error to the view.
   */
  private void onOtpError(Throwable throwable) {
    ErrorLogger.d(throwable, StringLookup.get(2929));
    ((OtpView) host).lockScreen();
    ((OtpView) host).showError(new OtpErrorType());
  }
}
