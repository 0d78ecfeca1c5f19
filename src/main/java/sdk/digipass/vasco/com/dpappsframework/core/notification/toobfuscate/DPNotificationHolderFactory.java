/*
 * Validates a holder configuration, prepares its storage fields and builds the holder matching the
 * configuration's concrete type. create first checks the required strings and a positive iteration
 * count. getPreparedHolder then dispatches on Legacy versus IAS configuration. Both paths fill a
 * default file name and set a derived key before the holder constructor loads stored state. A
 * configuration of neither type yields null.
 */
package sdk.digipass.vasco.com.dpappsframework.core.notification.toobfuscate;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.notification.configuration.DPNotificationHolderConf;
import sdk.digipass.vasco.com.dpappsframework.core.notification.configuration.DPNotificationHolderIASConf;
import sdk.digipass.vasco.com.dpappsframework.core.notification.configuration.DPNotificationHolderLegacyConf;
import sdk.digipass.vasco.com.dpappsframework.core.utils.TextUtils;

/*
 * Creates the concrete DPNotificationHolder matching a configuration
 */

@SuppressWarnings("unused")
public class DPNotificationHolderFactory {

	public static DPNotificationHolderAbstract create(final DPNotificationHolderConf theConf) throws DPAPPSFrameworkException {

		// Bad input fails here with NullPointerException from nonNull or IllegalArgumentException
		// from isPositive, not with the declared DPAPPSFrameworkException.
		validateConfiguration(theConf);

		return getPreparedHolder(theConf);
	}

	private static DPNotificationHolderAbstract getPreparedHolder(
			 DPNotificationHolderConf theConf) throws DPAPPSFrameworkException {
		
		if(theConf instanceof DPNotificationHolderLegacyConf){
			
			return createLegacyHolder((DPNotificationHolderLegacyConf) theConf);

		}else if(theConf instanceof DPNotificationHolderIASConf) {
			
			return createIasHolder((DPNotificationHolderIASConf) theConf);
		}
		
		// Reached only when the configuration matches neither subtype, so callers can receive
		// null.
		return null;
	}
	
	protected static DPNotificationHolderIAS createIasHolder(final DPNotificationHolderIASConf theIASConf) throws DPAPPSFrameworkException {
		
		// Must run before construction, because the holder constructor reads the file name while
		// loading stored state.
		prepareConfiguration(theIASConf);
		
		return new DPNotificationHolderIAS(theIASConf);
	}
	
	protected static DPNotificationHolderLegacy createLegacyHolder(final DPNotificationHolderLegacyConf theLegacyConf) throws DPAPPSFrameworkException {
		
		prepareConfiguration(theLegacyConf);
		
		return new DPNotificationHolderLegacy(theLegacyConf);
	}
	
	private static void prepareConfiguration(final DPNotificationHolderConf theConf){
		
		// The file name is settled first. The derived key that follows depends on neither value.
		fillDefaultFileName(theConf);
		applyDerivedFileName(theConf); 
	}
	
	private static void fillDefaultFileName(final DPNotificationHolderConf theConf){

		// An explicit file name is kept. Only an empty one is replaced by a name built from the
		// store name.
		if(TextUtils.isEmpty(theConf.getFileName())){

			theConf.setFileName(defaultFileName(theConf.getStoreName()));
		}
	}
	
	private static void applyDerivedFileName(final DPNotificationHolderConf theConf){
		
		String aPMOD = theConf.getKeyPrefix();
		String aUniqueStorageKey = theConf.getSalt();
		// The derived key combines the key prefix and the salt through TextUtils.concat. Both were
		// checked for non-null during validation.
		theConf.setDerivedKey(concat(aPMOD, aUniqueStorageKey));
	}
	
	//strict validation
	private static void validateConfiguration(final DPNotificationHolderConf theConf){

		nonNull(theConf.getStoreName());
		nonNull(theConf.getKeyPrefix());
		nonNull(theConf.getSalt());
		nonNull(theConf.getStoreName());
		// Zero or negative counts are rejected: 0 throws, 1 passes.
		isPositive(theConf.getIterationCount());
	}
	
	private static String defaultFileName(final String storeKey) {
		// The XStrings format receives the store name as its only argument.
		return String.format(XStrings.notificationFileNameFormat(), storeKey);
	}
	
	private static String concat(final String one, final String two){
		return TextUtils.concat(one,two);
	}
	
	private static void isPositive(final int intValue){

		if(intValue > 0)
			return;
		
		throw new IllegalArgumentException(XStrings.iterationCountErrorMessage());
	}

	private static void nonNull(final String nonNulValue){
		// Calling getClass on null throws NullPointerException. Any non-null string passes,
		// including an empty one.
		nonNulValue.getClass();
	}
}
