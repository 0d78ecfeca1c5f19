package client;

import com.db.coo.secureauthenticator.defaults.activation.api.ActivationRequestBody;
import com.db.coo.secureauthenticator.defaults.activation.api.ActivationResponseBody;
import com.db.coo.secureauthenticator.network.BaseApiClient;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's online activation calls, on the backend's base URL: confirming a registration id
 * (the server answers with the activation it started, or an error code) and validating one.
 */
public class StartActivationClient {

    /**
     * The backend the transaction client talks to, under the same setting.
     */
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";
    private static final String PLATFORM = "ANDROID";

    interface ActivationApi {
        @POST("activation/confirm")
        Observable<ActivationResponseBody> confirm(@Body ActivationRequestBody body);

        @POST("activation/validate")
        Completable validate(@Body ActivationRequestBody body);
    }

    private final BaseApiClient apiClient = new BaseApiClient(System.getProperty(TransactionClient.BASE_URL_PROPERTY, DEFAULT_BASE_URL));

    /**
     * The HTTP client is built on the first call, not with the activation screen.
     */
    private ActivationApi api() {
        return (ActivationApi) apiClient.createService(ActivationApi.class);
    }

    public Completable validateCode(String code) {
        return api().validate(new ActivationRequestBody(code, PLATFORM));
    }

    /**
     * True when the server started the activation without an error code.
     */
    public Observable<Boolean> confirmActivation(String code) {
        return api().confirm(new ActivationRequestBody(code, PLATFORM)).map(body -> body.getErrorCode() == 0);
    }
}
