/*
 * Intercepts each OkHttp call and attaches an authentication header through RequestSigner, unless
 * the URL contains one of two excluded fragments, then passes the request on. AppException is
 * rethrown as is. Any other exception goes to handleException, including one raised while the
 * signer fetches a fresh token. That method rethrows or translates transport failures into app
 * exceptions. It turns error-code, HTTP and unclassified failures into a response built locally,
 * so the caller receives a Response instead of an exception.
 */
package com.db.coo.secureauthenticator.network;

import retrofit2.HttpException;

import logging.ErrorLogger;

import app.error.MessageException;

import errors.AppException;
import errors.ErrorCodeException;
import errors.InstallationResponse;
import errors.RequestTimeoutException;
import errors.SecureConnectionException;
import errors.TokenResult;

import android.content.Context;

import com.db.coo.secureauthenticator.R;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import checks.StringChecks;

import strings.StringLookup;

public class AuthInterceptor implements Interceptor {

	private final Context context;
	private final RequestSigner requestSigner;

	private static final String PATH_AUTH = null;
	private static final String PATH_SYNCHRONIZE = null;
	private static final String APPLICATION_JSON_TYPE = null;
	private static final String EMPTY_STRING = null;
	private static final int HTTP_MEANINGLESS_STATUS = 0;

	static {
		StringLookup.init(AuthInterceptor.class, 100);
	}

	AuthInterceptor(Context ctx) {
		this.context = ctx;
		requestSigner = new RequestSigner(context);
	}

	/**
	 * Signing runs inside the try block, so a failure while obtaining a token is handled the same
	 * way as a failure of the call itself.
	 */
	@Override
	public Response intercept(Interceptor.Chain chain) {

		// Get the request from the chain
		Request request = chain.request();

		try {
			// If we want to add a token, we add the authentication header here
			if (isSignedRequestPath(request.url())) {
				return chain.proceed(requestSigner.signRequest(request));
			} else {
				return chain.proceed(request);
			}
		} catch (AppException ce) {
			// app exception
			throw ce;
		} catch (Exception ex) {
			Response response = handleException(request, ex);
			return response;
		}

	}


	/**
	 * Checks run in a fixed order: the rethrow predicates first, then connection, timeout and SSL
	 * failures, each of which throws. Only after these does the method return a built response.
	 * For example, an ErrorCodeException carrying 401 yields a response with code 401 and the
	 * default lookup body.
	 */
	private Response handleException(Request request, Exception ex){
		String message = context.getString(R.string.empty_json);
		int errorCode = 555;
		String errorResponse = StringLookup.get(5218);

		if (StringChecks.shouldRethrowResponse(ex)) {
			throw (HttpException) ex;
		} else if (StringChecks.shouldRethrowMessage(ex)) {
			throw (MessageException) ex;
		}

		if (isConnectionFailure(ex)) {
				// It's a connection issue, không kết nối được tới server
			throw new TokenResult();
		}
		if (ex instanceof SocketTimeoutException) {
			// req timed out
			throw new RequestTimeoutException();
		}
		if (ex instanceof SSLException) {
			throw new SecureConnectionException();
		}

		if (ex instanceof ErrorCodeException) {
			return createErrorResponse(request, message, ((ErrorCodeException) ex).getErrorCode(),
					errorResponse);
		}

		if (ex instanceof HttpException) {
			InstallationResponse response = new InstallationResponse(
					(HttpException) ex);
			// An HTTP error keeps the server's status code. When its error body is null, the
			// default body is used instead.
			return createErrorResponse(request, message,
					response.getStatusCode(), response.getErrorBody() != null ? response.getErrorBody()
							: errorResponse);
		}
		// Only exceptions that match no earlier case reach the error logger and get code 555.
		ErrorLogger.report(ex);
		return createErrorResponse(request, message, errorCode,
				errorResponse);
	}

	/**
	 * Check if the request path is none of the not signed ones
	 * 
	 * @param url URL of the request
	 * @return true if the request contains none of the not signed paths
	 */
	private boolean isSignedRequestPath(HttpUrl url) {
		// The whole URL string is searched, so a match in the host or query also counts; for
		// example, a URL ending in api/synchronize/list is sent unsigned.
		String path = url.toString();
		return !(path.contains(StringLookup.get(5219)) || path
				.contains("synchronize/"));
	}

	private boolean isConnectionFailure(Exception ex) {
		return ex instanceof UnknownHostException || ex instanceof ConnectException || ex.getCause() instanceof InterruptedException;
	}

	private Response createErrorResponse(Request request, String message, int errorCode, String errorResponse) {
		return new Response.Builder()
				.request(request)
				.protocol(Protocol.HTTP_1_1)
				.message(message)
				.body(ResponseBody.create(errorResponse,
						MediaType.get(StringLookup.get(5220)))).code(errorCode).build();
	}

}
