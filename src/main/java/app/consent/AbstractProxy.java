/*
 * Client side of a Binder call. Subclasses get a request parcel headed by the interface descriptor
 * from createRequestParcel, write their arguments into it, and pass it to transactAndRead. That
 * method sends the parcel over the wrapped binder, rethrows any exception reported in the reply,
 * and recycles both parcels.
 */
package app.consent;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import strings.StringLookup;

public abstract class AbstractProxy implements IInterface
{
	private final IBinder binder;
	private final String descriptor;

	protected AbstractProxy(IBinder binder, String descriptor)
	{
		this.binder = binder;
		this.descriptor = descriptor;
	}

	protected final Parcel createRequestParcel()
	{
		Parcel source = Parcel.obtain();
		source.writeInterfaceToken(this.descriptor);
		return source;
	}

	public final IBinder asBinder()
	{
		return this.binder;
	}

	protected final void transactAndRead(int transactionCode, Parcel data)
	{
		try
		{
			Parcel parcel = Parcel.obtain();
			try
			{
				this.binder.transact(transactionCode, data, parcel, 0);
				parcel.readException();
			}
			finally
			{
				// The caller's request parcel is recycled here, so it must not be reused once
				// transactAndRead returns or throws.
				data.recycle();
				parcel.recycle();
			}
		}
		catch (Throwable exception)
		{
			// Checked exceptions such as RemoteException reach the caller as they are, without
			// being declared or wrapped.
			throw sneakyThrow(exception);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
