/*
 * Parcelable carrying an account-accessor binder, a ConnectionResult, two flags and a version,
 * written as safe-parcel fields 1 to 5 and read back by ResolveAccountRequestCreator. getAccount
 * returns the stored ConnectionResult, and getAccountAccessor wraps the binder as an
 * IAccountAccessor each time it is called.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResolveAccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();
    final IBinder binder;
    private final ConnectionResult connectionResult;
    private final boolean isSaveDefault;
    private final boolean isFromSignIn;
    final int version;

    ResolveAccountRequest(int version, IBinder accountAccessorBinder, ConnectionResult connectionResult, boolean isSaveDefault, boolean isFromSignIn) {
        this.version = version;
        this.binder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.isSaveDefault = isSaveDefault;
        this.isFromSignIn = isFromSignIn;
    }

    public final ConnectionResult getAccount() {
        return this.connectionResult;
    }

    public final IAccountAccessor getAccountAccessor() {
        // A null binder gives a null accessor; otherwise the standard AIDL asInterface returns a
        // local object for an in-process binder and a proxy otherwise.
        if (this.binder == null) {
            return null;
        }
        return IAccountAccessor.Stub.asInterface(this.binder);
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
        // Only the ConnectionResult and the accessor take part in equality; version and both flags
        // are ignored. This side's connectionResult is dereferenced directly, so it must be
        // non-null, while Objects.equal also accepts two null accessors as equal.
        return this.connectionResult.equals(o.connectionResult) && Objects.equal(this.getAccountAccessor(), o.getAccountAccessor());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        // With the last argument false, a null binder is left out rather than written as a null
        // field, so the reader keeps its default null.
        SafeParcelWriter.writeIBinder(dest, 2, this.binder, false);
        SafeParcelWriter.writeParcelable(dest, 3, this.connectionResult, flags, false);
        SafeParcelWriter.writeBoolean(dest, 4, this.isSaveDefault);
        SafeParcelWriter.writeBoolean(dest, 5, this.isFromSignIn);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
