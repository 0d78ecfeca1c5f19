/*
 * View contract for the OTP screen, adding showOtp to ScreenCallbacks.
 */
package otp.ui;

import app.ui3.ScreenCallbacks;

public interface OtpView extends ScreenCallbacks {
  void showOtp(String otpValue);
}
