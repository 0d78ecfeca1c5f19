/*
 * Holder pairing a device code with a flag that marks the activation as a reactivation.
 */
package app.transaction;

public class DeviceActivation
{
	private String deviceCode;
	private boolean reactivation;

	public DeviceActivation(boolean reactivation, String deviceCode)
	{
		this.reactivation = reactivation;
		this.deviceCode = deviceCode;
	}

	public String getDeviceCode()
	{
		return deviceCode;
	}

	public boolean isReactivation()
	{
		return reactivation;
	}
}
