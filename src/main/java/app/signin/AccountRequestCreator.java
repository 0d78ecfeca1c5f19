package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Reads an AccountRequest by field id; absent fields stay 0 or null, so version 0 means no id 1
 * was present.
 */
public final class AccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = f4.b_2.q(parcel);
        int version = 0;
        Account account = null;
        int code = 0;
        GoogleSignInAccount googleSignInAccount = null;
        while (parcel.dataPosition() < validate) {
            int readHeader = f4.b_2.k(parcel);
            switch (f4.b_2.i(readHeader)) {
                case 1:
                    version = f4.b_2.m(parcel, readHeader);
                    break;
                case 2:
                    account = (Account) f4.b_2.c(parcel, readHeader, Account.CREATOR);
                    break;
                case 3:
                    code = f4.b_2.m(parcel, readHeader);
                    break;
                case 4:
                    googleSignInAccount = (GoogleSignInAccount) f4.b_2.c(parcel, readHeader, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    f4.b_2.p(parcel, readHeader);
                    break;
            }
        }
        f4.b_2.h(parcel, validate);
        // Uses the package constructor, so the version read from the parcel is kept rather than
        // set to 2.
        return new AccountRequest(version, account, code, googleSignInAccount);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountRequest[i];
    }
}
