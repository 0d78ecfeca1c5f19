package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.json.JSONParser;

/**
 * Base IAS response parser. errorCode and errorMessage hold the JSON key strings for the error
 * fields, and subclasses extend copyInto and createParser.
 */
public class IasParser extends JSONParser {

	/**
	 * The ias header keys class.
	 */
	private static abstract class ParserKeys {
	
		// The error code key.
		public static final String ERROR_CODE_KEY = XStrings.h3();
		
		// The error message key.
		public static final String EROOR_MESSAGE_KEY =  XStrings.i3();
	}
	
	/**
	 * The errorCode field.
	 */
	protected String errorCode = ParserKeys.ERROR_CODE_KEY;
	
	/**
	 * The errorMessage field.
	 */
	protected String errorMessage = ParserKeys.EROOR_MESSAGE_KEY;
		
	/**
	 * A method that copies the instance members to the new instance.
	 * @param copy the instance to be copied to.
	 */
	protected void copyInto(IasParser copy) {
		// The JSONParser step runs before this class's two key fields are copied.
		super.onCreated(copy);
		copy.errorCode = errorCode;
		copy.errorMessage = errorMessage;
	}

	/**
	 * Reads the error code from the JSON data.
	 * @return the error code.
	 * @throws DPAPPSFrameworkException if the value cannot be read.
	 */
	public int readErrorCode() throws DPAPPSFrameworkException {
		// Looks up the value stored under the errorCode key. Throws DPAPPSFrameworkException if it
		// cannot be read as an int.
		return getInt(getErrorCode());
	}
	/**
	 * Getter for the errorCode field.
	 * @return the field value.
	 */
	public String getErrorCode() {
		return errorCode;
	}
		
	/**
	 * Subclasses override this to return their own type.
	 */
	@Override
	protected IasParser createParser() {
		IasParser ret = new IasParser();
		copyInto(ret);
		return ret;
	}
}
