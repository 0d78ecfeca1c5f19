package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ResolveAccountRequest by field id; missing fields stay 0, null or false.
 */
public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = f4.b_2.q(parcel);
        IBinder binder = null;
        b4.a_2 connectionResult = null;
        boolean isSaveDefault = false;
        boolean isFromSignIn = false;
        int version = 0;
        while (parcel.dataPosition() < validate) {
            int readHeader = f4.b_2.k(parcel);
            switch (f4.b_2.i(readHeader)) {
                case 1:
                    version = f4.b_2.m(parcel, readHeader);
                    break;
                case 2:
                    binder = f4.b_2.l(parcel, readHeader);
                    break;
                case 3:
                    // The nested result is rebuilt through b4.a_2's own CREATOR.
                    connectionResult = (b4.a_2) f4.b_2.c(parcel, readHeader, b4.a_2.CREATOR);
                    break;
                case 4:
                    isSaveDefault = f4.b_2.j(parcel, readHeader);
                    break;
                case 5:
                    isFromSignIn = f4.b_2.j(parcel, readHeader);
                    break;
                default:
                    f4.b_2.p(parcel, readHeader);
                    break;
            }
        }
        f4.b_2.h(parcel, validate);
        // Keeps the version read from the parcel instead of assigning a new one.
        return new ResolveAccountRequest(version, binder, connectionResult, isSaveDefault, isFromSignIn);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResolveAccountRequest[i];
    }
}
