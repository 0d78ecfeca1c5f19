package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds e4.m_2 from a parcel of numbered fields; ids 1 to 9 map to the constructor arguments in
 * that order.
 */
public final class ResultDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = f4.b_2.q(parcel);
        String stringField7 = null;
        long longField4 = 0;
        long longField5 = 0;
        String stringField6 = null;
        int intField2 = 0;
        int intField3 = 0;
        int unusedInit = 0;
        int intField8 = 0;
        int intField1 = 0;
        // Field 9 defaults to -1 when it is absent; every other field defaults to 0 or null.
        int intField9 = -1;
        // Fields may come in any order. Each id sets only its own variable, and a repeated id
        // keeps the last value read.
        while (parcel.dataPosition() < validate) {
            int readHeader = f4.b_2.k(parcel);
            switch (f4.b_2.i(readHeader)) {
                case 1:
                    intField1 = f4.b_2.m(parcel, readHeader);
                    break;
                case 2:
                    intField2 = f4.b_2.m(parcel, readHeader);
                    break;
                case 3:
                    intField3 = f4.b_2.m(parcel, readHeader);
                    break;
                case 4:
                    longField4 = f4.b_2.n(parcel, readHeader);
                    break;
                case 5:
                    longField5 = f4.b_2.n(parcel, readHeader);
                    break;
                case 6:
                    stringField6 = f4.b_2.d(parcel, readHeader);
                    break;
                case 7:
                    stringField7 = f4.b_2.d(parcel, readHeader);
                    break;
                case 8:
                    intField8 = f4.b_2.m(parcel, readHeader);
                    break;
                case 9:
                    intField9 = f4.b_2.m(parcel, readHeader);
                    break;
                default:
                    f4.b_2.p(parcel, readHeader);
                    break;
            }
        }
        f4.b_2.h(parcel, validate);
        return new e4.m_2(intField1, intField2, intField3, longField4, longField5, stringField6, stringField7, intField8, intField9);
    }

    @Override
    public final Object[] newArray(int i) {
        return new e4.m_2[i];
    }
}
