package com.db.coo.secureauthenticator.network;

import android.content.Context;
import android.text.TextUtils;

import app.auth.AuthTokenStore;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.network.models.AuthResponse;

import logging.ErrorLogger;

import okhttp3.Request;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import time.Timestamp;

import strings.StringLookup;

import formats.StringKeys;

/**
 * Attaches the stored auth token to a request. It fetches and stores a new token first when none
 * is stored or the stored one has expired.
 */
public class RequestSigner {

	private final AuthTokenStore authStorage;
	private final Context context;

	private static final String AUTH_HEADER = null;

	static {
		StringLookup.init(RequestSigner.class, 200);
	}

	public RequestSigner(Context ctx) {
		context = ctx;
		authStorage = AuthTokenStore.getInstance();
	}

	/**
	 * Reads the AuthToken from the storage.
	 * 
	 * @return AuthToken in a string format
	 */
	private String loadToken() {
		// Stays null if storage throws, which signRequest treats as empty and answers by fetching
		// a new token.
		String token = null;
		try {
			token = authStorage.getToken();
		} catch (DPAPPSFrameworkException e) {
			ErrorLogger.error(e, StringLookup.get(5259));
		}
		return token;
	}

	/**
	 * Checks if the stored token is expired
	 * 
	 * @return true, if the expiration date can't be read or has passed
	 */
	private boolean isTokenExpired() {
		// Starts as true so a storage failure counts as expired and forces a refresh.
		boolean isExpired = true;
		try {
			String expiration = authStorage.getTokenExpirationDate();
			// The stored expiration must be in StringKeys.DATE_FORMAT to be compared with the
			// current time.
			isExpired = Timestamp
					.parse(expiration, StringKeys.DATE_FORMAT).isBefore(
							Timestamp.now());
		} catch (DPAPPSFrameworkException e) {
			ErrorLogger.warn(e, StringLookup.get(5260));
		}
		return isExpired;
	}

	/**
	 * Stores token and its expiration date to the storage
	 * 
	 * @param response Response where we get the data from
	 */
	private void storeAuthResponse(AuthResponse response) {
		// If setToken throws, the expiration date is not written either.
		try {
			authStorage.setToken(response.getToken());
			authStorage.setTokenExpirationDate(response.getExpirationDate());
		} catch (DPAPPSFrameworkException e) {
			ErrorLogger.warn(e, StringLookup.get(5261));
		}
	}

	/**
	 * Fetches a new AuthToken and stores it
	 * 
	 * @return token, AuthToken
	 */
	private String fetchNewToken() {
		ChallengeRepository challengeRepository = new ChallengeRepository();
		AuthResponse authResponse = (AuthResponse) challengeRepository
				.fetchChallenges(context).blockingGet();
		// The new token is returned even when storing it fails, so the current request is still
		// signed.
		storeAuthResponse(authResponse);
		return authResponse.getToken();
	}

	/**
	 * Add token to the request
	 * 
	 * @param request Request to add the header to
	 * @param token AuthToken
	 * @return Request with the authentication header
	 */
	private Request withAuthHeader(Request request,
			String token) {
		String authHeaderVal = context.getString(R.string.auth_header, token);

		return request.newBuilder()
				.addHeader(StringLookup.get(5262), authHeaderVal).build();
	}

	/**
	 * Signs the request with a token. Gets the token, if it's empty or expired,
	 * gets a new one.
	 *
	 * @param request Request to sign
	 * @return Request with a token
	 */
	public Request signRequest(Request request) {
		String token = loadToken();
		// The empty check comes first, so the expiration is not read when there is no token.
		if (TextUtils.isEmpty(token) || isTokenExpired()) {
			token = fetchNewToken();
		}
		return withAuthHeader(request, token);
	}
}
