/*
 * Builds DSAPP requests in two shapes from one configured builder. Each parameter map comes from
 * createBaseParams, which runs addCommonParams: format version, user identifier, then the userId
 * set through setUserId. buildSignedRequest adds the encrypted offline request and the client
 * evidence message. buildConfirmedRequest adds the encrypted online request under the client
 * ephemeral public key name. Each then points the builder at two stored strings with setUrl and
 * setMethod and calls buildRequest. The user id and the four endpoint and challenge strings are
 * read only at build time, so their setters must be called first.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.requestbuilders;

import java.util.HashMap;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter.IasDSAPPFormatter;

/******************************************************************************
*
* Builder for DSAPP network requests
*
 ****************************************************************************/

@SuppressWarnings({"rawtypes", "unchecked", "unused"})
public class DPIasDsappNetworkRequestBuilder extends DPIasNetworkRequestBuilder {

	protected String primaryEndpoint;
	protected String confirmationChallenge;
	protected String signingChallenge;
	protected String secondaryEndpoint;
	protected String userId;
	// Key-name defaults, each read once from XStrings when DsappKeys is first initialized. They
	// are protected, so a subclass can replace them.
	protected String userIdKey = DsappKeys.USER_ID_KEY;
	protected String domainKey = DsappKeys.DOMAIN_KEY;
	protected String obnezaInstanceIdKey = DsappKeys.OBNEZA_INSTANCE_ID_KEY;
	protected String encryptedNotificationIdKey = DsappKeys.ENCRYPTED_NOTIFICATION_ID_KEY;
	protected String signatureKey = DsappKeys.SIGNATURE_KEY;
	protected String challengeKeyKey = DsappKeys.CHALLENGE_KEY_KEY;
	protected String encryptedChallengeKeyKey = DsappKeys.ENCRYPTED_CHALLENGE_KEY_KEY;
	protected String otpKey = DsappKeys.OTP_KEY;
	protected String deviceCodeKey = DsappKeys.DEVICE_CODE_KEY;


	public DPIasDsappNetworkRequestBuilder(final String baseUrl, final DPNetworkRequest.RequestType pRequestType,
										   final int pTimeoutSeconds, final DPNetworkParser pParser, final DPNetworkRequestFormatter formatter,
										   final DPAuthorizationHeaderDelegate pAuthDelegate) {
		// The base constructor copies all six arguments straight into the inherited builder
		// fields.
		super(baseUrl, pRequestType, pTimeoutSeconds, pParser, formatter, pAuthDelegate);

	}

	//extracted methods
	
	private void addUserIdParam(Map params) {
		// Uses the formatter's registration-id key name. A null or empty userId is skipped by
		// putParam.
		putParam(params, getFormatter().getRegistrationId(), userId);
	}

	private Map createBaseParams() {
		// A fresh map per call keeps the signed and confirmed requests independent.
		Map params = new HashMap();
		addCommonParams(params);

		return params;
	}


	private Map buildSigningParams(final String signature,
								   final String clientEvidenceMessage) {

		// Starts from version, user identifier and user id. The two values added below are kept
		// only when non-empty.
		Map params = createBaseParams();
		
		IasDSAPPFormatter formatter = getFormatter();

		putParam(params, formatter.getRegistrationId(), signature);
		putParam(params, formatter.getClientEvidenceMessage(), clientEvidenceMessage);

		return params;
	}

	private Map buildDomainParams(final String ephemeralPublicKey) {

		Map params = createBaseParams();

		// The encrypted online request passed in by buildConfirmedRequest arrives here as
		// ephemeralPublicKey.
		putParam(params, getFormatter().getClientEphemeralPublicKey(), ephemeralPublicKey);

		return params;
	}

	@Override
	protected IasDSAPPFormatter getFormatter() {
		// The formatter given to the constructor must be an IasDSAPPFormatter, otherwise every
		// build fails here with ClassCastException.
		return (IasDSAPPFormatter) networkRequestFormatter;
	}

	public void setConfirmationChallenge(final String pChallenge) {
		confirmationChallenge = pChallenge;
	}

	public void setSigningChallenge(final String pChallenge) {
		signingChallenge = pChallenge;
	}

	public void setPrimaryEndpoint(final String pPrimaryEndPointAddress) {
		primaryEndpoint = pPrimaryEndPointAddress;
	}

	public void setSecondaryEndpoint(final String pEndPointAddress) {
		secondaryEndpoint = pEndPointAddress;
	}

	public void setUserId(final String pUserId) {
		userId = pUserId;
	}

	@Override
	protected void addCommonParams(final Map params) {
		super.addCommonParams(params);
		// The user id is added after the base entries, so it follows the version and user
		// identifier.
		addUserIdParam(params);
	}

	//API
	public DPNetworkRequest buildSignedRequest(final String encryptedOfflineRequest,
											   final String clientEvidenceMessage) {

		// Parameters are assembled before URL and method are set. Both steps finish before
		// buildRequest hands the map over and builds.
		Map params = buildSigningParams(encryptedOfflineRequest, clientEvidenceMessage);
		
		setUrl(confirmationChallenge);
		setMethod(signingChallenge);

		return buildRequest(params);

	}

	public DPNetworkRequest buildConfirmedRequest(final String encryptedOnlineRequest) {

		// Same order as the signed request. Only the payload key and the two stored strings
		// differ.
		Map params = buildDomainParams(encryptedOnlineRequest);
		setUrl(secondaryEndpoint);
		setMethod(primaryEndpoint);
		
		return buildRequest(params);
	}
	
	// Abstract and private, so it only holds constants. It is never instantiated.
	private abstract static class DsappKeys {

		public static final String USER_ID_KEY = XStrings.dsappUserIdKey();
		public static final String DOMAIN_KEY = XStrings.dsappDomainKey();
		public static final String OBNEZA_INSTANCE_ID_KEY = XStrings.dsappObnezaInstanceIdKey();
		public static final String ENCRYPTED_NOTIFICATION_ID_KEY = XStrings.dsappEncryptedNotificationIdKey();
		public static final String SIGNATURE_KEY = XStrings.dsappSignatureKey();
		public static final String CHALLENGE_KEY_KEY = XStrings.dsappChallengeKeyKey();
		public static final String ENCRYPTED_CHALLENGE_KEY_KEY = XStrings.dsappEncryptedChallengeKeyKey();
		public static final String OTP_KEY = XStrings.dsappOtpKey();
		public static final String DEVICE_CODE_KEY = XStrings.dsappDeviceCodeKey();
	}
}
