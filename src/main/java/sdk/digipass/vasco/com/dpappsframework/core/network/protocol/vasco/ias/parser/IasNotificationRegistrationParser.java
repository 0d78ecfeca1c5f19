package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser;

public class IasNotificationRegistrationParser extends IasParser {

	
	/**
	 * A method that copies the instance members to the new instance.
	 * @param copy the instance to be copied to.
	 */
	protected void copyNotificationInto(IasNotificationRegistrationParser copy) {
		// This class adds no fields, so the base copy is all that is needed.
		super.copyInto(copy);
		//Nothing to do here
	}
	
	@Override
	protected IasNotificationRegistrationParser createParser() {
		IasNotificationRegistrationParser ret = new IasNotificationRegistrationParser();
		copyNotificationInto(ret);
		return ret;
	}
}
