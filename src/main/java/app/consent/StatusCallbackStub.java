/*
 * Receives the consent result. Transaction 1 carries a Status, which is read from the parcel and
 * passed to onStatusResult.
 */
package app.consent;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import strings.StringLookup;

public abstract class StatusCallbackStub extends BinderStub implements StatusCallbackInterface
{
	public StatusCallbackStub()
	{
		super(StringLookup.lookup(610));
	}

	protected final boolean dispatchTransaction(int transactionCode, Parcel data, Parcel parcel, int parcelNumber)
	{
		if (transactionCode == 1)
		{
			Status status = (Status) TokenResult.readParcelable(data, Status.CREATOR);
			TokenResult.finishRead(data);
			this.onStatusResult(status);
			return true;
		}
		// Any other code returns false, which Binder treats as an unhandled transaction.
		return false;
	}
}
