package app.securechannel;

import E5.SecureChannelMessage;
import G5.LookupResult;
import app.transaction.SecureChannelMessage.MessageType;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import D5.ActivationRequests;

/**
 * Reads secure channel messages (scanned or sent by the server) through the token engine.
 */
public abstract class SecureChannelFactory
{
	private static final Parser PARSER = new Parser();

	public static Parser get()
	{
		return PARSER;
	}

	public static class Parser
	{
		/**
		 * The message with its type and serial number; a transaction's data fields are the lines
		 * of its body. A text that is no message throws -14808.
		 */
		public app.transaction.SecureChannelMessage parse(String text) throws DPAPPSFrameworkException
		{
			LookupResult result = ActivationRequests.v(text);
			if (result.resultCode() != 0)
			{
				throw new DPAPPSFrameworkException(-14808);
			}
			SecureChannelMessage message = result.message();
			String[] fields = message.getType().equals("T") ? message.getPayloadText().split("\n") : new String[0];
			return new app.transaction.SecureChannelMessage(typeOf(message.getType()), text.trim(), fields,
					message.getSerial());
		}

		private static MessageType typeOf(String type)
		{
			switch (type)
			{
				case "L":
					return MessageType.LicenseActivationMessageType;
				case "I":
					return MessageType.InstanceActivationMessageType;
				case "T":
					return MessageType.TransactionMessageType;
				case "D":
					return MessageType.DeactivationMessageType;
				default:
					return MessageType.OtherMessageType;
			}
		}
	}
}
