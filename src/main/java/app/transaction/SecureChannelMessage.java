/*
 * Carries a parsed secure-channel message. Its type, text, data fields and serial number are fixed
 * at construction. The deactivation sequence number is set afterwards and reads 0 until then.
 */
package app.transaction;

public class SecureChannelMessage
{
	public enum MessageType
	{
		LicenseActivationMessageType,
		InstanceActivationMessageType,
		XmlDataFieldsMessageType,
		TransactionMessageType,
		DeactivationMessageType,
		OtherMessageType
	}
	private String mMessage;
	private MessageType mMessageType;
	private String mSerialNumber;
	private String[] mDataFields;
	private int deactivationSequenceNumber;

	public SecureChannelMessage(MessageType messageType, String message, String[] dataFields,
															String serialNumber)
	{
		mMessageType = messageType;
		mMessage = message;
		mDataFields = dataFields;
		mSerialNumber = serialNumber;
	}

	public int getDeactivationSequenceNumber()
	{
		return deactivationSequenceNumber;
	}

	public String getMessage()
	{
		return mMessage;
	}

	public MessageType getMessageType()
	{
		return mMessageType;
	}

	public String getSerialNumber()
	{
		return mSerialNumber;
	}

	/**
	 * The array is returned as stored, so a caller that changes its elements changes this message
	 * too.
	 */
	public String[] getDataFields()
	{
		return mDataFields;
	}

	public void setDeactivationSequenceNumber(int deactivationSequenceNumber)
	{
		this.deactivationSequenceNumber = deactivationSequenceNumber;
	}
}
