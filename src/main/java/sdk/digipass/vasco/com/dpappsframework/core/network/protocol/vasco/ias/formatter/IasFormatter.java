package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.json.JSONFormatter;

/**
 * Base for the IAS formatters. version and obnezaGatewayId hold their key strings and have no
 * setters here, so they keep their initial values unless a subclass reassigns them.
 */
public class IasFormatter extends JSONFormatter {

	/**
	 * The formatter keys class.
	 */
	private static abstract class FormatterKeys {
		
		// The version key.
		public static final String VERSION_KEY = XStrings.c3();
		
		// The obneza gateway key.
		public static final String OBNEZA_GATEWAY_ID_KEY = XStrings.b3();
		
	}
	
	/**
	 * The version field.
	 */
	protected String version = FormatterKeys.VERSION_KEY;
	
	/**
	 * The obneza gateway id field.
	 */
	protected String obnezaGatewayId = FormatterKeys.OBNEZA_GATEWAY_ID_KEY;
	
	/**
	 * Getter for the obneza gateway id field.
	 * @return the field value.
	 */
	public String getObnezaGatewayId() {
		return obnezaGatewayId;
	}
	
	/**
	 * Getter for header version field.
	 * @return the field value.
	 */
	public String getVersion() {
		return version;
	}
	
}
