/*
 * Presenter contract for the OTP screen: request a value for a token.
 */
package otp.ui;

import app.session.TokenInfo;
import app.ui3.Presenter;

public interface OtpPresenter extends Presenter {
  void generateOtp(TokenInfo tokenInfo);
}
