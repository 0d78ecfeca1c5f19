/*
 * Sends a consent request across Binder. requestConsent writes the descriptor token, the scope
 * string and the callback, then runs transaction code 2 synchronously and checks the reply for an
 * exception.
 */
package app.consent;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import strings.StringLookup;

public final class ConsentServiceProxy extends AbstractProxy implements IInterface
{
	ConsentServiceProxy(IBinder paramIBinder)
	{
		super(paramIBinder, StringLookup.lookup(605));
	}

	public final void requestConsent(String string, StatusCallbackInterface statusCallbackInterface)
	{
		Parcel object = this.createRequestParcel();
		object.writeString(string);
		// The callback follows the string, so the receiving side must read the fields in that same
		// order.
		TokenResult.writeCallback(object, statusCallbackInterface);
		this.transactAndRead(2, object);
	}
}
