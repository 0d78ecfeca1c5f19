/*
 * Holds one transaction item (a string value, an index, an alignment and bold, italic and hidden
 * flags) and carries it across Android Parcels. writeToParcel writes the fields in a fixed order,
 * and the private Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor, and the copy constructor duplicates every field.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.dp4mobile;

import android.os.Parcel;
import android.os.Parcelable;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

public class TransactionItem implements Parcelable {

    /**
     * Stays -1 until setDtfIndex is called.
     */
    private int dtfIndex = -1;
    private String value;
    private int align = 4;
    private boolean bold = false;
    private boolean italic = false;
    private boolean hidden = false;

    public void setAlign(int align) {
        this.align = align;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDtfIndex(int dtfIndex) {
        this.dtfIndex = dtfIndex;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Align is left out of this text; the pattern from XStrings.p4() receives value, index,
        // hidden, bold and italic in this order.
        return String.format(XStrings.p4(), this.value, this.dtfIndex, this.hidden, this.bold, this.italic);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; swapping two writes would shift
        // every later read.
        dest.writeInt(this.dtfIndex);
        dest.writeString(this.value);
        dest.writeInt(this.align);
        // Each boolean is sent as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (this.bold ? 1:0));
        dest.writeByte((byte) (this.italic ? 1:0));
        dest.writeByte((byte) (this.hidden ? 1:0));
    }

    public TransactionItem(){}

    public TransactionItem(TransactionItem ti){
        this.dtfIndex = ti.dtfIndex;
        this.value = ti.value;
        this.align = ti.align;
        this.bold = ti.bold;
        this.italic = ti.italic;
        this.hidden = ti.hidden;

    }

    private TransactionItem(Parcel in){
        this.dtfIndex = in.readInt();
        this.value = in.readString();
        this.align = in.readInt();
        this.bold = in.readByte() != 0;
        this.italic = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
    }


    /**
     * Android calls this to rebuild single items and arrays of items from a Parcel.
     */
    public static final Parcelable.Creator<TransactionItem> CREATOR = new Parcelable.Creator() {
        public TransactionItem createFromParcel(Parcel in) {
            return new TransactionItem(in);
        }

        public TransactionItem[] newArray(int size) {
            return new TransactionItem[size];
        }
    };
}
