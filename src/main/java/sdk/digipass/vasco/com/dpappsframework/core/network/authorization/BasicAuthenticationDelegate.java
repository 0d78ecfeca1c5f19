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
	 * NO_WRAP keeps the result on one line, as a header value needs. URL_SAFE uses '-' and '_'
	 * instead of '+' and '/'. On an unsupported charset, an empty string is encoded instead.
	 */
	private String encodeBase64(String string) {
		try {
			byte[] data = string.getBytes(XStrings.charsetName());
			return Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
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
	 * The whole formatted string, password included, is lower-cased before encoding. Unset fields
	 * format as "null".
	 */
	protected String getCredentials() {
		return String.format(XStrings.credentialsFormat(), userName,
				password).toLowerCase();
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
