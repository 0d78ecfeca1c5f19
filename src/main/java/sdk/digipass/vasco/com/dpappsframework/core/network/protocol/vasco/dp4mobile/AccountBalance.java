/*
 * Carries an account balance amount, a currency unit and two user strings, and lets Android pass
 * them between components as a Parcelable. writeToParcel writes the four fields in one fixed
 * order. The private Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.dp4mobile;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountBalance implements Parcelable {

    /**
     * Android uses this to rebuild single instances and arrays from a parcel, and the Parcelable
     * contract requires the field to be named CREATOR.
     */
    public static final Parcelable.Creator<AccountBalance> CREATOR = new Parcelable.Creator<AccountBalance>() {
        public AccountBalance createFromParcel(Parcel in) {
            return new AccountBalance(in);
        }

        public AccountBalance[] newArray(int size) {
            return new AccountBalance[size];
        }
    };

    private double balanceValue;
    private String currencyUnit;
    private String userName;
    private String userLogin;

    //////////////////////////////////////////////////////////////////////////////
    ////////////////////////////// Setters ///////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    public void setBalanceValue(double balanceValue) {
        this.balanceValue = balanceValue;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    //////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// Parcelable ///////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        // No file descriptors are written
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the reading constructor exactly. Swapping two writeString calls
        // would silently put one string into the other field, and a type mismatch would misread
        // every field after it.
        out.writeDouble(balanceValue);
        out.writeString(currencyUnit);
        out.writeString(userName);
        out.writeString(userLogin);
    }

    /**
     * No-argument constructor for building a balance in code and filling it through the setters.
     * Fields that are not set stay 0.0 or null, and null strings survive a parcel round trip.
     */
    public AccountBalance() {

    }

    private AccountBalance(Parcel in) {
        this.balanceValue = in.readDouble();
        this.currencyUnit = in.readString();
        this.userName = in.readString();
        this.userLogin = in.readString();
    }

}
