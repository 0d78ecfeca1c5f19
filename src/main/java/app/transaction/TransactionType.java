/*
 * Transaction kinds, each tied to the string resource for its display name.
 */
package app.transaction;

import app.R;

public enum TransactionType
{
	WEB_LOGIN(R.string.transactionType_webLogin),
	MOBILE_LOGIN(R.string.transactionType_mobileLogin),
	WEB_PAYMENT_TRANSACTION(R.string.transactionType_webPaymentTransaction),
	WEB_NON_PAYMENT_TRANSACTION(R.string.transactionType_webNonPaymentTransaction),
	MOBILE_PAYMENT_TRANSACTION(R.string.transactionType_mobilePaymentTransaction),
	MOBILE_NON_PAYMENT_TRANSACTION(R.string.transactionType_mobileNonPaymentTransaction),
	UNKNOWN(R.string.transactionType_unknown);

	public static TransactionType fromKey(String aTransactionTypeKey)
	{
		for (TransactionType item : values())
		{
			// Matching uses the constant's name, so keys are case-sensitive: "WEB_LOGIN" gives
			// WEB_LOGIN, while "web_login" or null gives UNKNOWN.
			if (item.toString().equals(aTransactionTypeKey))
			{
				return item;
			}
		}

		return TransactionType.UNKNOWN;
	}

	private static final String MOBILE_TYPE_TRANSACTION = "MOBILE_";
	private final int nameResId;

	TransactionType(int aNameResId)
	{
		nameResId = aNameResId;
	}

	public int getNameResId()
	{
		return nameResId;
	}

	public static boolean isMobile(TransactionType aTransactionType)
	{
		// Mobile types are recognised by the MOBILE_ prefix of their name, so MOBILE_LOGIN is
		// mobile and WEB_LOGIN is not. A null argument throws NullPointerException.
		return aTransactionType.name().startsWith(MOBILE_TYPE_TRANSACTION);
	}
}
