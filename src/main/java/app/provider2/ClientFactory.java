package app.provider2;

import android.content.Context;

import api.TransactionApi;

import app.provider.SecondaryFactory;

/**
 * Hands out API clients, each created fresh on every call from the context given at construction.
 */
public class ClientFactory
{
	private final Context context;

	public ClientFactory(Context context)
	{
		this.context = context;
	}

	public TransactionApi.Client getPrimaryClient()
	{
		return TransactionApi.create(context);
	}

	public SecondaryFactory.Client getSecondaryClient()
	{
		return SecondaryFactory.create(context);
	}
}
