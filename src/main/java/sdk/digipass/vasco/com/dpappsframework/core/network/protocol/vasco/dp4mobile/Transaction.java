/*
 * Holds one transaction from a DP4Mobile response. DP4MobileParser fills it through the setters,
 * and it can be passed between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor must handle the same nine fields in the same order, or values land in the
 * wrong fields. The copy constructor builds a new item list from copies of each TransactionItem.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.dp4mobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Transaction implements Parcelable {
	/**
	 * Android looks up this static CREATOR field by name when it unmarshals the object. It
	 * delegates to the private Parcel constructor.
	 */
	public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
		@Override
		public Transaction createFromParcel(Parcel source) {
			return new Transaction(source);
		}

		@Override
		public Transaction[] newArray(int size) {
			return new Transaction[size];
		}
	};

	private String identifier;
	private String name;
	private ArrayList<TransactionItem> transactionItems;
	private String validationResultMessage;
	private String validationResultConfirmationCode;

	private String protectionType;

	private String processingDate;

	private String status;

	private String riskStatus;

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setProcessingDate(String processingDate) {
		this.processingDate = processingDate;
	}

	public void setProtectionType(String protectionType) {
		this.protectionType = protectionType;
	}

	public void setRiskStatus(String riskStatus) {
		this.riskStatus = riskStatus;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The parameter is a raw list, so its element type is not checked here. The parser always
	 * passes a list of TransactionItem.
	 */
	public void setTransactionItems(ArrayList ti) {
		transactionItems = ti;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(identifier);
		dest.writeString(name);
		dest.writeList(transactionItems);
		dest.writeString(validationResultMessage);
		dest.writeString(validationResultConfirmationCode);
		dest.writeString(protectionType);
		dest.writeString(processingDate);
		dest.writeString(status);
		dest.writeString(riskStatus);
	}

	public Transaction() {
	}

	/**
	 * Expects t to have a non-null item list, as every transaction built by the parser does.
	 */
	public Transaction(Transaction t) {
		identifier = t.identifier;
		name = t.name;
		transactionItems = new ArrayList<TransactionItem>();
		for (TransactionItem transactionItem : t.transactionItems) {
			transactionItems.add(new TransactionItem(transactionItem));
		}

		validationResultMessage = t.validationResultMessage;
		validationResultConfirmationCode = t.validationResultConfirmationCode;
		protectionType = t.protectionType;
		processingDate = t.processingDate;
		status = t.status;
		riskStatus = t.riskStatus;
	}

	private Transaction(Parcel source) {
		identifier = source.readString();
		name = source.readString();
		// readList fills a list that already exists, so the list is created first. The class
		// loader lets the TransactionItem elements be rebuilt.
		transactionItems = new ArrayList<TransactionItem>();
		source.readList(transactionItems,
				TransactionItem.class.getClassLoader());
		validationResultMessage = source.readString();
		validationResultConfirmationCode = source.readString();
		protectionType = source.readString();
		processingDate = source.readString();
		status = source.readString();
		riskStatus = source.readString();
	}
}
