/*
 * Parcelable holding an Account, an int code and a GoogleSignInAccount along with a version
 * number. writeToParcel stores them as numbered safe-parcel fields 1 to 4 inside an object header,
 * and AccountRequestCreator reads the same ids back.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
    final int version;
    private final Account account;
    private final GoogleSignInAccount signInAccount;
    private final int code;

    AccountRequest(int version, Account account, int code, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.code = code;
        this.signInAccount = signInAccount;
    }

    /**
     * The public constructor always stamps version 2; the package-private one keeps whatever
     * version the creator read.
     */
    public AccountRequest(Account account, int code, GoogleSignInAccount signInAccount) {
        this(2, account, code, signInAccount);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int version = this.version;
        // The header start is kept so finishObjectHeader can fill in the object's total length
        // once every field is written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        // With the last argument false, a null account is left out rather than written as a null
        // field, and the reader keeps its default null.
        SafeParcelWriter.writeParcelable(dest, 2, this.account, flags, false);
        SafeParcelWriter.writeInt(dest, 3, this.code);
        SafeParcelWriter.writeParcelable(dest, 4, this.signInAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
