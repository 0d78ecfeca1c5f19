package sdk.digipass.vasco.com.dpappsframework.core.network.authorization;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;

public class BasicAuthenticationDelegate implements
		DPAuthorizationHeaderDelegate {

	private String userName;
	private String password;

	/**
	 * NO_WRAP keeps the result on one line, as a header value needs. The standard alphabet with
	 * '+' and '/' is used. On an unsupported charset, an empty string is encoded instead.
	 */
	private String encodeBase64(String string) {
		try {
			byte[] data = string.getBytes(XStrings.charsetName());
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {

			return "";
		}
	}

	@Override
	public String getAuthorizationValue() {

		return formatHeader(encodeBase64(getCredentials()));
	}

	protected String formatHeader(final String base64) {
		return String.format(XStrings.basicAuthorizationFormat(), base64);
	}

	/**
	 * The formatted string keeps the case of the user name and password. Unset fields
	 * format as "null".
	 */
	protected String getCredentials() {
		return String.format(XStrings.credentialsFormat(), userName,
				password);
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
