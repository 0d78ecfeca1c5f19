package app.transaction;

import java.io.Serializable;
import java.util.List;

/**
 * A transaction to confirm: its data as the server sent it, the details shown to the user, and
 * the signature where the token signed it.
 */
public class Transaction implements Serializable
{
	private final String data;
	private final List<TransactionDetail> details;
	private final String signature;

	public Transaction(String data, List<TransactionDetail> details, String signature)
	{
		this.data = data;
		this.details = details;
		this.signature = signature;
	}

	public String getData()
	{
		return data;
	}

	public List<TransactionDetail> getDetails()
	{
		return details;
	}

	public List<TransactionDetail> getTransactionDetails()
	{
		return details;
	}

	public String getSignature()
	{
		return signature;
	}
}
