package app.factory;

import java.util.ArrayList;
import java.util.List;

import app.transaction.SecureChannelMessage;
import app.transaction.Transaction;
import app.transaction.TransactionDetail;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import signing.MessageSigner;

/**
 * Makes the transaction of a secure channel message: each data field "label=value" is a detail.
 */
public final class TransactionFactory
{
	private static final TransactionFactory INSTANCE = new TransactionFactory();

	private TransactionFactory()
	{
	}

	public static TransactionFactory get()
	{
		return INSTANCE;
	}

	public Transaction createTransaction(SecureChannelMessage message)
	{
		List<TransactionDetail> details = new ArrayList<>();
		for (String field : message.getDataFields())
		{
			int at = field.indexOf('=');
			details.add(at < 0 ? new TransactionDetail(field, "") : new TransactionDetail(field.substring(0, at), field.substring(at + 1)));
		}
		return new Transaction(message.getMessage(), details, null);
	}

	/**
	 * The transaction of a scanned message with its token's signature over it, which the user
	 * types where the bank asks. A message no token of the app can sign throws the token's code.
	 */
	public Transaction fetch(SecureChannelMessage message) throws DPAPPSFrameworkException
	{
		Transaction transaction = createTransaction(message);
		return new Transaction(transaction.getData(), transaction.getDetails(), MessageSigner.getInstance().sign(message).getSignature());
	}
}
