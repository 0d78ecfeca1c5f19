package sdk.digipass.vasco.com.dpappsframework.core.dsapp;

import srpdata.SRPKeyPair;
import srpdata.SRPSession;

import srpexception.SRPException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.authorization.BasicAuthenticationDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.json.JSONParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter.IasDSAPPFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser.IasDsappParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.requestbuilders.DPIasDsappNetworkRequestBuilder;

/**
 * <pre>
 * This class is a helper class used to ease the use of DSAPP authentications
 * against IAS. 
 * 
 * Please note that this class IS NOT thread safe. 
 * You cannot use the same instance on different threads.
 * </pre>
 *
 */
public class DSAPPHelperIAS extends DSAPPHelper {

	private String TAG = DSAPPHelperIAS.class.getName();
	protected String clientId;
	protected String deviceId;
	protected String userId;

	private int version;
	protected String applicationId;
	private String obnezaGatewayId;
	private String registrationId;

	private DPIasDsappNetworkRequestBuilder requestBuilder;

	public DSAPPHelperIAS(String baseUrl, String httpMethod, int port, List parameters) {
		super(baseUrl, httpMethod, port, parameters);
		// The IAS parser and formatter replace the base defaults; collectEncryptedValues,
		// collectChallengeValues and exchange cast the parser to IasDsappParser.
		parser = new IasDsappParser();
		formatter = new IasDSAPPFormatter();
		this.authDelegate = new BasicAuthenticationDelegate();
	}

	/**
	 * parses the response and fills in the HashMap<String, String> needed by
	 * the next step of the autentication procedure.
	 *
	 * @param response
	 * @return
	 * @throws DPAPPSFrameworkException
	 */
	private HashMap collectEncryptedValues(JSONParser response) throws DPAPPSFrameworkException {

		HashMap map = new HashMap();
		// The parser field only supplies key names; values are read from the response argument.
		IasDsappParser iasParser = (IasDsappParser) parser;

		// The server evidence and all three keys of every encryption item must be present, else
		// -15403, which requestSecondStage wraps as -15405.
		putRequiredValue(response, map, iasParser.getServerEvidenceMessage());

		for (Object anEncryptionItems : encryptionItems.values()) {

			DSAPPHelper.EncryptionDataItem item = (DSAPPHelper.EncryptionDataItem) anEncryptionItems;

			putRequiredValue(response, map, item.getFirstKey());
			putRequiredValue(response, map, item.getThirdKey());
			putRequiredValue(response, map, item.getSecondKey());

		}

		return map;
	}

	/**
	 * parses the response and fills in the HashMap<String, String>
	 *
	 * @param response
	 * @return
	 * @throws DPAPPSFrameworkException
	 */
	private HashMap collectChallengeValues(JSONParser response) throws DPAPPSFrameworkException {

		HashMap map = new HashMap();

		// first stage response

		IasDsappParser iasParser = (IasDsappParser) parser;
		String phrase1 = iasParser.getServerEphemeralPublicKey();
		String phrase2 = iasParser.getSalt();

		try {
			// A missing key throws -15403, which requestFirstStage wraps as -15404.
			putRequiredValue(response, map, phrase1);
			putRequiredValue(response, map, phrase2);
		} catch (DPAPPSFrameworkException e) {
			e.printStackTrace();
			throw e;
		}
		return map;
	}

	/**
	 * copies the value of the given key from the input to the output map;
	 * fails if the key is missing
	 *
	 * @param input
	 * @param output
	 * @param key
	 * @throws DPAPPSFrameworkException
	 */
	private void putRequiredValue(JSONParser input, HashMap output, String key) throws DPAPPSFrameworkException {

		if (input.hasKey(key)) {
			output.put(key, input.getString(key));
		} else {
			throw new DPAPPSFrameworkException(-15403);
		}
	}

	/**
	 * Builds a DPNetworkRequest from a RequestBuilder
	 *
	 * @param aHexPublicKey
	 * @return
	 */
	private DPNetworkRequest createRequest(String aHexPublicKey) {
		return this.requestBuilder.buildConfirmedRequest(aHexPublicKey);
	}

	/**
	 * Sends the second request to the server
	 *
	 * @param registrationId
	 * @param evidence
	 * @return
	 * @throws DPAPPSFrameworkException
	 */
	private HashMap requestSecondStage(String registrationId, String evidence) throws DPAPPSFrameworkException {

		DPNetworkRequest request = this.requestBuilder.buildSignedRequest(registrationId, evidence);

		IasDsappParser resp = (IasDsappParser) sendRequest(request);
		try {
			return collectEncryptedValues(resp);
		} catch (DPAPPSFrameworkException e) {
			e.printStackTrace();
			throw new DPAPPSFrameworkException(-15405, e);
		}

	}

	/**
	 * Sends the first request to the server
	 *
	 * @param aHexPublicKey
	 * @return
	 * @throws DPAPPSFrameworkException
	 */
	private HashMap requestFirstStage(String aHexPublicKey) throws DPAPPSFrameworkException {
		DPNetworkRequest request = createRequest(aHexPublicKey);

		IasDsappParser resp = (IasDsappParser) sendRequest(request);
		try {
			return collectChallengeValues(resp);
		} catch (DPAPPSFrameworkException e) {
			e.printStackTrace();
			throw new DPAPPSFrameworkException(-15404, e);
		}
	}

	/**
	 * Note that this function isn't synchronized. That means that before
	 * calling it, you should have your own lock created.
	 */
	private void addDefaultEncryptionItem() {
		// Only an empty set gets the default item, so any item registered beforehand means no
		// default item is used.
		if (!encryptionItems.isEmpty())
			return;

		try {
			if (parser instanceof IasDsappParser) {
				IasDsappParser aParser = (IasDsappParser) parser;
				// Stored as firstKey = secret, secondKey = tag, thirdKey = nonce; exchange then
				// makes SRPClient.encryptData receive secret, nonce, tag in that order.
				addEncryptionItem(IasDefaults.DEFAULT_CLEAR_DATA_IDENTIFIER, aParser.getEncryptedLicenseActivationMessage(), aParser.getMac(), aParser.getEncryptedCounter());
			}
		} catch (DPAPPSFrameworkException e) {
			// The map is empty at this point, so the duplicate-alias exception does not arise; any
			// failure is only logged.
			e.printStackTrace();
		}
	}

	/**
	 * Sets the version passed to the request builder.
	 *
	 * @param Version the new version for the dsapp formatter
	 */
	public void setVersion(int Version) {
		// Handed to the request builder at the next exchange call.
		this.version = Version;
	}

	@Override
	public Map exchange(String username, String password) throws DPAPPSFrameworkException {

		notifyStarted();
		// The builder is rebuilt on every exchange from the current fields, so setters take effect
		// only on the next call.
		this.requestBuilder = new DPIasDsappNetworkRequestBuilder(baseUrl, requestType, port, parser, formatter, authDelegate);
		this.requestBuilder.setFormatVersion(version);
		this.requestBuilder.setUserIdentifier(obnezaGatewayId);
		this.requestBuilder.setUserId(this.registrationId);
		this.requestBuilder.setHeaders(parameters);
		this.requestBuilder.setSecondaryEndpoint(applicationId);
		this.requestBuilder.setPrimaryEndpoint(clientId);
		this.requestBuilder.setConfirmationChallenge(this.userId);
		this.requestBuilder.setSigningChallenge(this.deviceId);

		// need to explicitly cast the parser
		IasDsappParser iasParser = (IasDsappParser) this.parser;

		Map returnMap;
		try {

			// The default item must exist before the second stage, whose response is checked
			// against the item keys.
			addDefaultEncryptionItem();
			SRPSession sessionResult = createSession();
			// a is the client's ephemeral public key sent in the first stage; x is its secret key
			// and stays local.
			String a = sessionResult.getPublicKey();
			String x = sessionResult.getSecretKey();

			HashMap secondRequestData = requestFirstStage(a);

			String b1 = (String) secondRequestData.get(iasParser.getServerEphemeralPublicKey());
			String salt = (String) secondRequestData.get(iasParser.getSalt());

			// the registration id is used as the SRP password
			SRPKeyPair keyPair = deriveKeyPair(username, this.registrationId, b1, salt, a, x);

			String a1 = keyPair.getClientProof();
			// The session key is both stored and used as the clear data for every encryption item.
			String evidence = keyPair.getSessionKey();

			HashMap thirdRequestData = requestSecondStage(this.registrationId, a1);
			// After storeSessionData swaps m1 and m2, SRPClient receives the client public key,
			// client proof, server evidence message and session key, in that order.
			storeSessionData(a, a1, evidence, (String) thirdRequestData.get(iasParser.getServerEvidenceMessage()));

			returnMap = new HashMap();
			Iterator i = encryptionItems.entrySet().iterator();

			while (i.hasNext()) {
				Map.Entry pair = (Map.Entry) i.next();

				DSAPPHelper.EncryptionDataItem item = (DSAPPHelper.EncryptionDataItem) pair.getValue();
				String alias = item.getAlias();
				// Every key looked up here was required by collectEncryptedValues for the same
				// items, so none of these lookups returns null.
				byte[] secureData = super.encryptData(evidence, (String) thirdRequestData.get(item.getFirstKey()),
					(String) thirdRequestData.get(item.getSecondKey()), (String) thirdRequestData.get(item.getThirdKey()));

				// new String(byte[]) decodes with the platform default charset.
				returnMap.put(alias, new String(secureData));
			}

		}catch(DPAPPSFrameworkException ex){
			ex.printStackTrace();
			throw ex;
		}catch (SRPException ex) {
			ex.printStackTrace();

			int code = ex.getCode();

			// These SRP codes become -15404; any other SRP code becomes -15403.
			if (code == -4524) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -4502) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -4528) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -4527) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -4526) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -4525) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -4534) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -5707) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -5706) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -5705) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else if (code == -5704) {
				throw new DPAPPSFrameworkException(-15404, ex);
			} else {
				throw new DPAPPSFrameworkException(-15403, ex);
			}

		}finally {
			// Runs on success and on failure, pairing with notifyStarted.
			notifyFinished();
		}

		return returnMap;
	}

	public IasDSAPPFormatter getFormatter() {
		return (IasDSAPPFormatter) formatter;
	}

	public void setAuthDelegate(DPAuthorizationHeaderDelegate delegate){
		authDelegate = delegate;
	}

	public void setObnezaGatewayId(String obnezaGatewayId) {
		this.obnezaGatewayId = obnezaGatewayId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	private static abstract class IasDefaults {

		public static final String DEFAULT_CLEAR_DATA_IDENTIFIER = XStrings.defaultClearDataIdentifier();
	}
}
