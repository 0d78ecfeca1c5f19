/*
 * Provides the shared base for DSAPP exchanges: connection settings, a parser and formatter pair,
 * a registry of encryption items keyed by alias, and thin wrappers over the SRPClient calls for
 * session creation, key derivation, encryption and storing session data. Subclasses build requests
 * and pass them to sendRequest. It runs each request over a new DPNetworkConnection and turns
 * transport, content and server errors into DPAPPSFrameworkException codes. notifyStarted and
 * notifyFinished bracket an exchange whenever a listener is present. All state is plain mutable
 * fields with no synchronization.
 */
package sdk.digipass.vasco.com.dpappsframework.core.dsapp;

import srp.SRPClient;

import srpdata.SRPKeyPair;
import srpdata.SRPSession;

import srpexception.SRPException;

import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkConnection;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkResponse;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.keyvalue.KeyValueFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.keyvalue.KeyValueParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser.IasDsappParser;

/**
 * <pre>
 * This class is a helper class used to ease the use of DSAPP authentications. 
 * 
 * Please note that this class IS NOT thread safe. 
 * You cannot use the same instance on different threads.
 * </pre>
 *
 */
public abstract class DSAPPHelper implements DSAPPSRPProvider {

	/**
	 * These key-value defaults can be replaced by subclasses, and the parser's type decides how
	 * sendRequest reads an error body.
	 */
	protected DPNetworkParser parser = new KeyValueParser();
	protected DPNetworkRequestFormatter formatter = new KeyValueFormatter();
	protected String baseUrl;
	protected int port;
	protected String httpMethod;
	protected DPNetworkRequest.RequestType requestType;
	protected List parameters;
	protected SSLSocketFactory sslSocketFactory;
	protected DPAuthorizationHeaderDelegate authDelegate = null;

	/**
	 * Maps each alias to one item, because addEncryptionItem refuses an alias that is already
	 * present.
	 */
	protected HashMap<String, EncryptionDataItem> encryptionItems = new HashMap<String, EncryptionDataItem>();

	private DSAPPListener dsappListener;

	/**
	 * Pairs an alias with three strings that are only stored here and read back through the
	 * getters.
	 */
	protected class EncryptionDataItem {

		protected String alias;
		protected String firstKey;
		protected String secondKey;
		protected String thirdKey;

		public EncryptionDataItem(String alias, String firstKey, String secondKey, String thirdKey) {
			this.alias = alias;
			this.firstKey = firstKey;
			this.secondKey = secondKey;
			this.thirdKey = thirdKey;
		}

		public String getFirstKey() {
			return this.firstKey;
		}

		public String getThirdKey() {
			return this.thirdKey;
		}

		public String getSecondKey() {
			return this.secondKey;
		}

		public String getAlias() {
			return this.alias;
		}
	}

	public DSAPPHelper(String baseUrl, String httpMethod, int port, List parameters) {
		this.baseUrl = baseUrl;
		this.port = port;
		this.httpMethod = httpMethod;
		// Only a case-insensitive match with the GET method string selects GET; any other value,
		// including null, selects POST.
		if (XStrings.httpGetMethod().equalsIgnoreCase(httpMethod)) {
			this.requestType = DPNetworkRequest.RequestType.GET;
		} else {
			this.requestType = DPNetworkRequest.RequestType.POST;
		}
		this.parameters = parameters;
	}

	/**
	 * Registers an encryption item under the given alias. Aliases must be unique.
	 */
	public void addEncryptionItem(String alias, String secondKey, String thirdKey, String fourthKey) throws DPAPPSFrameworkException {
		// A repeated alias throws -15406 and leaves the existing item unchanged.
		if (encryptionItems.containsKey(alias)) {
			throw new DPAPPSFrameworkException(-15406);
		}

		// The three key arguments fill firstKey, secondKey and thirdKey in that order, so the
		// parameter named secondKey becomes the item's first key.
		EncryptionDataItem item = new EncryptionDataItem(alias, secondKey, thirdKey, fourthKey);

		encryptionItems.put(alias, item);
	}

	protected byte[] encryptData(final String clearData, final String prk, final String encData, final String encTag) {
		// Hands encTag to SRPClient before encData, the reverse of this method's own parameter
		// order.
		return SRPClient.encryptData(clearData, prk, encTag, encData);

	}

	protected SRPSession createSession() throws SRPException {
		return SRPClient.createSession();
	}

	protected SRPKeyPair deriveKeyPair(final String username, final String password, final String serverEphemeralPKey, final String salt,
		final String clientEphemeralPKey, final String clientEphemeralSKey) {
		// The library receives its arguments in this order: client public key, client secret key,
		// server public key, password, username, salt.
		return SRPClient.deriveKeyPair(clientEphemeralPKey, clientEphemeralSKey, serverEphemeralPKey, password, username, salt);
	}

	protected void notifyFinished() {
		if (dsappListener != null) {
			dsappListener.onFinished();
		}
	}

	protected void notifyStarted() {
		if (dsappListener != null) {
			dsappListener.onStarted();
		}
	}

	protected DPNetworkParser sendRequest(final DPNetworkRequest request) throws DPAPPSFrameworkException {

		DPNetworkParser parser;
		DPNetworkConnection networkConnection = new DPNetworkConnection();
		// The connection gets a socket factory only when setSocketFactory has supplied one.
		if (sslSocketFactory != null) {
			networkConnection.setSslSocketFactory(sslSocketFactory);
		}
		DPNetworkResponse response = null;

		try {
			response = networkConnection.execute(request);

		} catch (DPAPPSFrameworkException e) {
			// A transport failure is wrapped as -15401 with its cause kept, and a null response
			// becomes -15400.
			throw new DPAPPSFrameworkException(-15401, e);
		}
		if (response == null) {
			throw new DPAPPSFrameworkException(-15400);
		}

		try {
			// The response content must be a DPNetworkParser; content of another type gives -15402
			// and null content gives -15400.
			parser = (DPNetworkParser)response.getContent();
		} catch (ClassCastException e) {
			throw new DPAPPSFrameworkException(-15402);
		}
		if (parser == null) {
			throw new DPAPPSFrameworkException(-15400);
		}

		// A status from 200 to 299 returns the parser and -14807 gives -15402. Any other status
		// falls through to error extraction, so for example 404 with a numeric return code and a
		// message throws an exception carrying 404, that code and the message.
		if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
			return parser;
		} else if (response.getStatusCode() == -14807) {
			throw new DPAPPSFrameworkException(-15402);
		}

		String respCode = null;
		String message = null;

		try {
			// A parser that is not an IasDsappParser fails this cast and is reported as -15402.
			IasDsappParser iasParser = (IasDsappParser)parser;

			if (parser instanceof IasDsappParser) {

				/*
				 * this is fail safe. if anything goes wrong in fetching the
				 * values, the action shall be the same: a generic HTTP error.
				 * Only when both 'return code' and 'message' are present is
				 * the server error reported.
				 */
				if (iasParser.getString(iasParser.getReturnCode()) != null && iasParser.getString(iasParser.getReturnMessage()) != null) {
					respCode = iasParser.getString(iasParser.getReturnCode());
					message = iasParser.getString(iasParser.getReturnMessage());

					// Integer.parseInt throws NumberFormatException on a non-numeric return code,
					// and this method does not catch it.
					throw new DPAPPSFrameworkException(response.getStatusCode(), Integer.parseInt(respCode), message);
				} else {
					throw new DPAPPSFrameworkException(-15401, response.getException());
				}
			} else {

				throw new DPAPPSFrameworkException(-15401, response.getException());
			}

		} catch (ClassCastException e) {
			throw new DPAPPSFrameworkException(-15402);
		}
	}

	/**
	 * Sets a socket factory to be used when instantiating sockets for the HTTPS
	 * connection to the server (server side certificate validation for example)
	 *
	 * @param sslSocketFactory the server side certificate socket factory is used to handle parameters like server side certifcate checking.
	 */
	public void setSocketFactory(SSLSocketFactory sslSocketFactory) {
		this.sslSocketFactory = sslSocketFactory;
	}

	/**
	 * @param username
	 * @throws SRPException
	 */
	protected void validateInput(final String username) throws SRPException {
		SRPClient.validateInput(username);
	}

	protected void storeSessionData(final String a, final String b, final String m1, final String m2) {
		// Passes m2 before m1, so the library receives a, b, m2, m1.
		SRPClient.storeSessionData(a, b, m2, m1);
	}

	public interface DSAPPListener {
		void onFinished();

		void onStarted();
	}
}
