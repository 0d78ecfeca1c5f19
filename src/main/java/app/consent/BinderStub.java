/*
 * Receiving side of a Binder interface. onTransact checks the caller's interface token and then
 * hands the call to the subclass's dispatchTransaction.
 */
package app.consent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface
{
	protected BinderStub(String descriptor)
	{
		this.attachInterface(this, descriptor);
	}

	public final IBinder asBinder()
	{
		return this;
	}

	protected abstract boolean dispatchTransaction(int transactionCode, Parcel data, Parcel parcel, int parcelNumber);

	public final boolean onTransact(int transCode, Parcel data, Parcel parcel, int parcelNum) throws RemoteException
	{
		// Codes above Binder's user range, which ends at 0xFFFFFF, go to Binder's own handling
		// first. Only codes it does not handle fall through to dispatch, and they skip the token
		// check.
		if (transCode > 16777215)
		{
			if (super.onTransact(transCode, data, parcel, parcelNum))
			{
				return true;
			}
		}
		else
		{
			data.enforceInterface(this.getInterfaceDescriptor());
		}
		return this.dispatchTransaction(transCode, data, parcel, parcelNum);
	}
}
