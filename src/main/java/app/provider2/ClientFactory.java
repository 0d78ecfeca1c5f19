/*
 * Hands out API clients bound to one Context. The last three getters build a new client on each
 * call. getTransactionApi and getNotificationApi both return a TransactionClient, so one class
 * serves both interfaces.
 */
package app.provider2;

import android.content.Context;

import api.TransactionApi;

import api.ApiServices;
import api.NotificationApi;

import app.provider.ServiceFactory;

import client.PendingTransactionClient;
import client.TransactionClient;

public class ClientFactory
{
	private final Context context;

	public ClientFactory(Context context)
	{
		this.context = context;
	}

	public TransactionApi.Service getPrimaryClient()
	{
		return TransactionApi.create(context);
	}

	public ServiceFactory.ClientBuilder getSecondaryClient()
	{
		return ServiceFactory.create(context);
	}

	public TransactionApi.Client getTransactionApi()
	{
		return new TransactionClient(context);
	}

	public NotificationApi.Client getNotificationApi()
	{
		return new TransactionClient(context);
	}

	public ApiServices.PendingTransactionService createPendingTransactionService()
	{
		return new PendingTransactionClient(context);
	}
}
