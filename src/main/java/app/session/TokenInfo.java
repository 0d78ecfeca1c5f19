/*
 * Holds a token's id and name and can be passed between Android components as a Parcelable.
 * CREATOR rebuilds instances through the Parcel constructor, which must read the fields in the
 * order writeToParcel writes them.
 */
package app.session;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenInfo implements Parcelable {

    private String tokenName;

    private String tokenId;

    /**
     * Arguments are id then name, the reverse of the field and parcel order.
     */
    public TokenInfo(String tokenId, String tokenName) {
        this.tokenName = tokenName;
        this.tokenId = tokenId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTokenName() {

        return tokenName;
    }

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel in) {
            return new TokenInfo(in);
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before id; the Parcel constructor reads in exactly this order, so
        // changing either side alone swaps the two values.
        dest.writeString(tokenName);
        dest.writeString(tokenId);
    }

    protected TokenInfo(Parcel in) {
        tokenName = in.readString();
        tokenId = in.readString();
    }

}
