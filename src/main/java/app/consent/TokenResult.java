package app.consent;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the arguments of binder calls: a nullable Parcelable goes as a presence flag (0
 * for null) followed by its data, a callback as its binder.
 */
public final class TokenResult
{
	private TokenResult()
	{
	}

	public static Object readParcelable(Parcel parcel, Parcelable.Creator creator)
	{
		if (parcel.readInt() == 0)
			return null;
		return creator.createFromParcel(parcel);
	}

	/**
	 * Data left after the last argument means the two sides disagree on the call's layout.
	 */
	public static void finishRead(Parcel parcel)
	{
		int remaining = parcel.dataAvail();
		if (remaining > 0)
			throw new BadParcelableException("Parcel data not fully consumed, unread size: " + remaining);
	}

	public static void writeParcelable(Parcel parcel, Parcelable value)
	{
		if (value == null)
		{
			parcel.writeInt(0);
			return;
		}
		parcel.writeInt(1);
		value.writeToParcel(parcel, 0);
	}

	public static void writeCallback(Parcel parcel, IInterface callback)
	{
		parcel.writeStrongInterface(callback);
	}
}
