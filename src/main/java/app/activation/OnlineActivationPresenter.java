/*
 * Drives online activation for the UI. A worker thread builds a framework online activation
 * object, activates it against the server and checks whether the resulting serial already exists
 * among stored entries. It then either finishes activation with a PIN read from a channel, or asks
 * the user through a dialog whether to replace the existing entry. Results and failures go to the
 * ResultCallback given to setListener. Code validation and confirmation go through
 * StartActivationClient as RxJava streams on the io scheduler, with results observed on the main
 * thread.
 */
package app.activation;

import retrofit2.HttpException;

import app.obneza.ChannelFactory;

import client.StartActivationClient;

import contract.OnlineActivationContract;

import crypto.CryptoUtils;

import app.dialog.AlertDialogHelper;

import obneza.ObnezaManagerFactory;
import obneza.RepositoryFactory;

import app.error.ErrorType;
import app.error.FifthErrorType;
import app.error.FirstErrorType;
import app.error.FourthErrorType;
import app.error.NinthErrorType;
import app.error.SecondErrorType;
import app.error.SeventhErrorType;
import app.error.SixthErrorType;
import app.error.ThirdErrorType;

import app.events.ResultCallback;

import failure.ErrorConverter;
import failure.SslErrorType;
import failure.TimeoutErrorType;

import repository.DigipassRepository;

import app.security2.EncryptedSalts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;
import com.db.coo.secureauthenticator.network.TlsSocketFactory;
import com.db.coo.secureauthenticator.network.TrustManagerProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLException;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.activation.BasicActivationConf;
import sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.online.ias.MDAOnlineIasDSAPP;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.dsapp.DSAPPHelperIAS;
import sdk.digipass.vasco.com.dpappsframework.core.network.BaseNetworkConf;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkHeader;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequestListener;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkResponse;
import sdk.digipass.vasco.com.dpappsframework.core.network.authorization.BasicAuthenticationDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter.IasActivationFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser.IasActivationParser;
import sdk.digipass.vasco.com.dpappsframework.core.utils.DPExtraId;

import strings.StringLookup;

public class OnlineActivationPresenter implements DPNetworkRequestListener, OnlineActivationContract.Presenter {

    /**
     * Timeouts passed to the framework network configs: the identity helper gets 15 and the
     * activation object gets 30.
     */
    private static final int TIMEOUT_30 = 30;
    private static final int TIMEOUT_15 = 15;
    private static final String REQUEST_METHOD_POST = "POST";
    private static final int VERSION = 0;

    /**
     * Held weakly so the background thread does not keep the caller's Context alive. If the
     * reference is cleared when a duplicate is found, FourthErrorType is reported instead of a
     * dialog.
     */
    private final WeakReference<Context> contextWeakReference;
    private final NetworkConnectionChecker networkConnectionChecker;

    /**
     * Written by the activation thread and read later by activateAndSend, which may run on a
     * thread started from the dialog.
     */
    private MDAOnlineIasDSAPP multiDeviceActivationOnline;

    private ResultCallback listener;
    /**
     * Kept in a field so the main-looper post can show the dialog that the worker thread created.
     */
    private AlertDialogHelper dialogHelper;

    private final StartActivationClient startActivationClient;

    // Populates the constant fields when the class is loaded.
    static {
        StringLookup.init(OnlineActivationPresenter.class, 137);
    }

    /**
     * Only the Context is held weakly; the connectivity checker receives the Context directly at
     * construction.
     */
    public OnlineActivationPresenter(Context context) {
        this.contextWeakReference = new WeakReference<Context>(context);
        startActivationClient = new StartActivationClient();
        networkConnectionChecker = new NetworkConnectionChecker(context);
    }

    /**
     * Maps an asynchronous failure to an ErrorType. An HttpException uses the converter's type, or else the
     * code table; SSL and timeout errors get their own types; anything else becomes
     * FourthErrorType.
     */
    private void handleError(Throwable error) {
        ErrorType errorType = new FourthErrorType();
        if (error instanceof HttpException) {
            ErrorConverter errorConverter = new ErrorConverter((HttpException) error);
            if (errorConverter.hasErrorType()) {
                errorType = errorConverter.getErrorType();
            } else {
                errorType = errorFor(errorConverter.getErrorCode());
            }
        } else if (error instanceof SSLException) {
            errorType = new SslErrorType();
        } else if (error instanceof SocketTimeoutException) {
            errorType = new TimeoutErrorType();
        }

        // For example, a SocketTimeoutException yields TimeoutErrorType, while any other
        // IOException falls through to FourthErrorType.
        listener.setResult(errorType);
    }

    /**
     * Any successful emission from confirmActivation resets the listener.
     */
    private void onActivated(Boolean activated) {
        listener.reset();
    }

    /**
     * Used by both dismiss paths of the duplicate dialog. If clearing fails, FourthErrorType is
     * reported, but release still runs.
     */
    private void clearAndFinish() {
        try {
            ObnezaManagerFactory.getManager().clear();
        } catch (DPAPPSFrameworkException e) {
            listener.setResult(new FourthErrorType());
        }
        listener.release();
    }

    @Override
    public void onResponse(DPNetworkResponse dpNetworkResponse) {
    }

    private BasicAuthenticationDelegate createAuthDelegate() {
        BasicAuthenticationDelegate authDelegate = new BasicAuthenticationDelegate();
        String usernameAndPassword = StringLookup.get(5345);
        authDelegate.setUserName(usernameAndPassword);
        authDelegate.setPassword(usernameAndPassword);
        return authDelegate;
    }

    private MDAOnlineIasDSAPP buildOnlineActivation(String username) throws DPAPPSFrameworkException {

        // Picks the first free instance id so the new activation does not reuse an id of a stored
        // instance.
        String aid = InstanceIds.nextInstanceId();

        BasicAuthenticationDelegate authDelegate = createAuthDelegate();

        String activationStorageSalt = CryptoUtils.decrypt(EncryptedSalts.ACTIVATION_STORAGE_SALT_ENCRYPTED_BYTES);
        String activationStorageSaltIv = CryptoUtils.decrypt(EncryptedSalts.ACTIVATION_STORAGE_SALT_IV_ENCRYPTED_BYTES);

        String activationObnezaSalt = CryptoUtils.decrypt(EncryptedSalts.ACTIVATION_OBNEZA_SALT_ENCRYPTED_BYTES);
        String activationObnezaSaltIv = CryptoUtils.decrypt(EncryptedSalts.ACTIVATION_OBNEZA_SALT_IV_ENCRYPTED_BYTES);
        String instanceName = StringLookup.get(4217);

        // Uses the same instance name, salts and the 355 argument as the offline path, so both
        // paths create entries under one key.
        BasicActivationConf basicActivationConf = new BasicActivationConf(instanceName, activationStorageSalt, activationStorageSaltIv,
                355, aid, activationObnezaSalt, activationObnezaSaltIv);

        // The same header list is given to the identity helper and, later, to the activation
        // object as request headers.
        List<DPNetworkHeader> headers = Arrays.asList(new DPNetworkHeader("applicationID", "YOUR_APPLICATION_ID"),
                new DPNetworkHeader("applicationName", "ExampleApp"));

        // The identity helper and the activation object share one TLS socket factory built from
        // the provider's trust managers.
        TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(TrustManagerProvider.getInstance().getTrustManagers());

        DSAPPHelperIAS userIdentity = new DSAPPHelperIAS("https://auth.example/mfa-mobile-service/api/v2/one-device/",
                REQUEST_METHOD_POST, TIMEOUT_15, headers);

        userIdentity.setSocketFactory(tlsSocketFactory);

        userIdentity.setClientId(REQUEST_METHOD_POST);
        userIdentity.setApplicationId("https://auth.example/mfa-mobile-service/api/v2/one-device/DSAPPSRPGenerateEphemeralKeys");
        userIdentity.setDeviceId(REQUEST_METHOD_POST);
        userIdentity.setUserId("https://auth.example/mfa-mobile-service/api/v2/one-device/DSAPPSRPGenerateActivationData");
        userIdentity.setAuthDelegate(authDelegate);

        userIdentity.getFormatter().setRegistrationId("registrationId");

        BaseNetworkConf networkConf = new BaseNetworkConf("https://auth.example/mfa-mobile-service/api/v2/one-device/",
                DPNetworkRequest.RequestType.POST, TIMEOUT_30);
        MDAOnlineIasDSAPP activationDsapp = new MDAOnlineIasDSAPP(basicActivationConf, networkConf, userIdentity);
        activationDsapp.setActivationParser(new IasActivationParser());
        activationDsapp.setSslSocketFactory(tlsSocketFactory);

        IasActivationFormatter jsonFormatter = new IasActivationFormatter();
        jsonFormatter.setRegistrationId("registrationId");
        activationDsapp.setJsonFormatter(jsonFormatter);

        // The app identifier is decrypted from the same vector the offline path uses, so both
        // paths identify the app alike.
        activationDsapp.setAppIdentifier(CryptoUtils.decrypt(EncryptedSalts.STATIC_VECTOR_V1_ENCRYPTED_BYTES));

        activationDsapp.setRetryCount(1);


        // The activation and submit steps use separate endpoints built on one base path, and both
        // use POST.
        activationDsapp.setActivationMethod(REQUEST_METHOD_POST);
        activationDsapp.setActivationUrl("https://auth.example/mfa-mobile-service/api/v2/one-device/" + "MdlAddDevice");

        activationDsapp.setSubmitMethod(REQUEST_METHOD_POST);
        activationDsapp.setSubmitUrl("https://auth.example/mfa-mobile-service/api/v2/one-device/" + "MdlActivate");
        activationDsapp.setTimeout(TIMEOUT_30);

        // The credentials carry only the user name; the other two fields are empty and zero.
        activationDsapp.setCredentials(new MDAOnlineIasDSAPP.IasActivationCredentials(username, "", 0));
        activationDsapp.setAuthorizationHeaderDelegate(authDelegate);

        activationDsapp.setRequestHeaders(headers);

        return activationDsapp;
    }

    /**
     * Maps framework or HTTP return codes to error types. For example, -8 yields SecondErrorType,
     * and any unlisted code, such as 0, yields FourthErrorType.
     */
    private ErrorType errorFor(int error) {
        switch (error) {
            case -17:
                return new FirstErrorType();
            case -12:
                return new SeventhErrorType();
            case -11:
                return new ThirdErrorType();
            case -8:
                return new SecondErrorType();
            case -6:
                return new SixthErrorType();
            default:
                return new FourthErrorType();
        }
    }

    private void runActivation(String userName) {
        activateAndSend(userName, null);
    }

    /**
     * Finishes activation with the channel's PIN and reports the user name together with its
     * display name. obnezaProp is non-null only when replacing a duplicate found during activate.
     */
    private void activateAndSend(String userName, Obneza.ObnezaProp obnezaProp) {
        try {
            // The value received from the channel is passed to the framework as the PIN protection
            // extra.
            String encryptedPin = ChannelFactory.createChannel().receive();

            HashMap<String, Object> extras = new HashMap<>();
            extras.put(DPExtraId.PROTECTION_TYPE_PIN, encryptedPin);

            ObnezaManagerFactory.ObnezaManager secureObnezaManager = ObnezaManagerFactory.getManager();
            DigipassRepository obnezaRepository = RepositoryFactory.getRepository();

            if (multiDeviceActivationOnline.finishActivation(extras)) {
                // The old obneza with the same serial is removed only after finishActivation succeeded, so a
                // failed re-activation keeps the existing one.
                if (obnezaProp != null) {
                    String newObnezaSerialNumber = obnezaProp.getName();
                    if (obnezaRepository.contains(newObnezaSerialNumber)) {
                        secureObnezaManager.removeObneza(obnezaProp.getName(), obnezaProp.getVersion());
                    }
                }
                String signature = obnezaRepository.getDisplayName(userName);
                listener.onMessage(userName, signature);
            } else {
                // A false return from finishActivation is reported as FourthErrorType, with no
                // further detail.
                listener.setResult(new FourthErrorType());
            }
        } catch (DPAPPSFrameworkException e) {
            ErrorType error = mapError(e);
            listener.setResult(error);
        } catch (Exception e) {
            listener.setResult(new FourthErrorType());
        }
    }

    /**
     * Keeps the channel read and the network finish off the calling thread, which here is the
     * dialog's continue callback.
     */
    private void activateInBackground(String userName, Obneza.ObnezaProp obnezaProp) {
        new Thread() {
            @Override
            public void run() {
                activateAndSend(userName, obnezaProp);
            }
        }.start();
    }

    /**
     * The converter's own type wins; otherwise the server's return code is looked up in errorFor.
     */
    private ErrorType mapError(DPAPPSFrameworkException e) {
        ErrorType error;
        ErrorConverter converter = new ErrorConverter(e.getErrorCode(), e.getReturnCode());
        if (converter.hasErrorType()) {
            error = converter.getErrorType();
        } else {
            error = errorFor(e.getReturnCode());
        }
        return error;

    }

    @Override
    public void activate(String username, String password) {
        Thread activationThread = new Thread() {

            @Override
            public void run() {
                ErrorType error = null;
                try {

                    // A new activation object is built for each attempt and replaces any object
                    // from an earlier call.
                    multiDeviceActivationOnline = buildOnlineActivation(username);
                    multiDeviceActivationOnline.activate(StringLookup.get(2570), password);
                    DigipassRepository repository = RepositoryFactory.getRepository();
                    List<Obneza.ObnezaProp> digipasses = repository.getObnezaProps();
                    multiDeviceActivationOnline.publishResult();
                    // The value from getServerUrl serves as the serial for the duplicate check. It
                    // is also the user name later passed to finishing and to the listener.
                    String serialNumber = multiDeviceActivationOnline.getServerUrl();
                    boolean duplicated = false;
                    Obneza.ObnezaProp foundObnezaProps = null;
                    // The loop does not break, so when several entries match, the last one is
                    // offered for replacement.
                    for (Obneza.ObnezaProp obnezaProp : digipasses) {
                        if (obnezaProp.getName() != null && obnezaProp.getName().equals(serialNumber)) {
                            duplicated = true;
                            foundObnezaProps = obnezaProp;
                        }
                    }

                    if (duplicated) {
                        Context context = contextWeakReference.get();
                        if (context != null) {
                            Obneza.ObnezaProp duplicateProps = foundObnezaProps;
                            // Continue replaces the duplicate through activateInBackground; both
                            // other callbacks clear the manager and release the listener.
                            dialogHelper = new AlertDialogHelper(context, context.getString(R.string.ui_dialog_info_title), context.getString(R.string.activation_duplication_obneza),
                                    context.getString(R.string.ui_dialog_label_button_continue), () -> {
                                startActivation(serialNumber, duplicateProps);
                            }, () -> {
                                clearAndFinish();
                            }, () -> {
                                clearAndFinish();
                            }, false);

                            // Android dialogs must be shown on the main thread, so the worker
                            // posts to the main looper instead of calling show directly.
                            new Handler(Looper.getMainLooper()).post(() -> showDialog());
                        } else {
                            error = new FourthErrorType();
                        }
                    } else {
                        // At most nine entries are allowed. With 8 stored, activation proceeds;
                        // with 9 or more, NinthErrorType is reported.
                        int digipasCount = repository.getDigipasses().size();
                        if (digipasCount < 9) {
                            // runActivation finishes on this worker thread and reports its own
                            // result, so error stays null on this path.
                            runActivation(serialNumber);
                        } else {
                            error = new NinthErrorType();
                        }
                    }
                } catch (DPAPPSFrameworkException e) {
                    error = mapError(e);
                }
                // Only errors collected in this thread are reported here; the dialog and
                // runActivation paths report through their own calls.
                if (error != null) {
                    listener.setResult(error);
                }
            }

            private void startActivation(String serialNumber, Obneza.ObnezaProp foundObnezaProps) {
                activateInBackground(serialNumber, foundObnezaProps);
            }

            private void showDialog() {
                dialogHelper.show();
            }
        };

        // Without a connection, FifthErrorType is reported and the thread is never started.
        if (networkConnectionChecker.isConnected()) {
            activationThread.start();
        } else {
            listener.setResult(new FifthErrorType());
        }
    }

    @Override
    public Completable validateCode(String code) {
        // Work is subscribed on the io scheduler and observed on the main thread; subscribing is
        // left to the caller.
        return startActivationClient.validateCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void confirmActivation(String code) {
        if (networkConnectionChecker.isConnected()) {
            // Subscribes immediately: success resets the listener, and any error is mapped by
            // handleError on the main thread.
            startActivationClient.confirmActivation(code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(
                    (Boolean activated) -> onActivated(activated), error -> handleError(error));
        } else {
            listener.setResult(new FifthErrorType());
        }
    }

    @Override
    public void setListener(ResultCallback listener) {
        // Must be called before activate or confirmActivation, because their result and failure
        // paths call the listener directly.
        this.listener = listener;
    }
}
