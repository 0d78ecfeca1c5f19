/*
 * Generates a one-time password off the main thread and pushes progress, the value or an error to
 * an OtpView. generateOtp runs the generator on the io scheduler, delivers results on the Android
 * main thread, and registers the subscription in the inherited disposables collection.
 */
package otp.ui;

import app.error.OtpErrorType;
import app.generator.OtpGenerator;
import logging.ErrorLogger;
import app.session.TokenInfo;
import app.ui3.BasePresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import app.strings.StringLookup;

public class DefaultOtpPresenter extends BasePresenter implements OtpPresenter {
  DefaultOtpPresenter(OtpView view) {
    super(view);
  }

  @Override
  public void generateOtp(TokenInfo obnezaActivation) {
    // doOnSubscribe shows the progress dialog as soon as subscribe is called, before the io work
    // is scheduled. A DPAPPSFrameworkException thrown by the generator arrives in onOtpError
    // instead of onOtpReceived.
    Disposable disposable =
        Observable.fromCallable(() -> generateOtpValue(obnezaActivation))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::onOtpSuccess)
            .subscribe(this::onOtpReceived, this::onOtpError);

    disposables.add(disposable);
  }

  /**
   * Static, so it reads no presenter state; it only forwards the token to the shared OtpGenerator
   * instance.
   */
  private static String generateOtpValue(TokenInfo obnezaActivation)
      throws DPAPPSFrameworkException {
    return OtpGenerator.getInstance().generate(obnezaActivation);
  }

  private void onOtpSuccess(Disposable subscription) {
    ((OtpView) host).showProgressDialog();
  }

  private void onOtpReceived(String otpValue) {
    ((OtpView) host).showOtp(otpValue);
    ((OtpView) host).hideProgressDialog();
  }

  /**
   * Both outcomes end with hideProgressDialog. The error path logs before reporting the error to the view.
   */
  private void onOtpError(Throwable throwable) {
    ErrorLogger.debug(throwable, StringLookup.get(2929));
    ((OtpView) host).hideProgressDialog();
    ((OtpView) host).showError(new OtpErrorType());
  }
}
