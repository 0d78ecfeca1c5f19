package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request holding a binder, a connection result and two flags, with a version in field
 * 1.
 */
public final class ResolveAccountRequest extends f4.a_2 {
    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();
    final IBinder binder;
    private final b4.a_2 connectionResult;
    private final boolean isSaveDefault;
    private final boolean isFromSignIn;
    final int version;

    ResolveAccountRequest(int version, IBinder accountAccessorBinder, b4.a_2 connectionResult, boolean isSaveDefault, boolean isFromSignIn) {
        this.version = version;
        this.binder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.isSaveDefault = isSaveDefault;
        this.isFromSignIn = isFromSignIn;
    }

    public final b4.a_2 getAccount() {
        return this.connectionResult;
    }

    public final e4.j_2 getAccountAccessor() {
        // A null binder gives a null accessor rather than being wrapped.
        if (this.binder == null) {
            return null;
        }
        return e4.j_2.a_2.b(this.binder);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResolveAccountRequest)) {
            return false;
        }
        ResolveAccountRequest o = (ResolveAccountRequest) other;
        // Equality checks only connectionResult and the accessor, ignoring version and both flags.
        // This side's connectionResult must be non-null.
        return this.connectionResult.equals(o.connectionResult) && e4.n_2.a(this.getAccountAccessor(), o.getAccountAccessor());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids 1 to 5 must stay in step with the cases in ResolveAccountRequestCreator.
        int beginObjectHeader = f4.c_2.a(dest);
        f4.c_2.f(dest, 1, this.version);
        f4.c_2.e(dest, 2, this.binder, false);
        f4.c_2.i(dest, 3, this.connectionResult, flags, false);
        f4.c_2.c(dest, 4, this.isSaveDefault);
        f4.c_2.c(dest, 5, this.isFromSignIn);
        f4.c_2.b(dest, beginObjectHeader);
    }
}
