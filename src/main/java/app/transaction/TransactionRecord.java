/*
 * Parcelable record of one transaction for display and sorting. Builder takes a raw secure-channel
 * message and parses it into a Transaction. It stores one text line per detail plus the message's
 * serial number, and if parsing fails it keeps the raw message as the data. Records sort popups
 * first and then by date. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package app.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.transaction.Transaction;
import app.transaction.TransactionDetail;

import app.factory.TransactionFactory;

import logging.ErrorLogger;

import app.securechannel.SecureChannelFactory;

import app.time.TransactionDate;

import app.util.DateConverter;

import strings.StringLookup;

public class TransactionRecord implements Parcelable, Comparable
{
	private int transactionId;

	private TransactionType transactionType;

	private String name;

	private String serialNumber;

	private String transactionData;

	private boolean popup;

	private TransactionDate date;

	private Transaction transaction;

	protected TransactionRecord(Parcel in)
	{
		int tmpTransactionType = in.readInt();
		// -1 marks a null type. Any other value indexes values(), so reordering TransactionType
		// constants breaks reading of parcels written under the old order.
		transactionType = tmpTransactionType == -1 ? null : TransactionType.values()[tmpTransactionType];
		transactionId = in.readInt();
		name = in.readString();
		serialNumber = in.readString();
		transactionData = in.readString();
		// popup travels as an int: 1 for true, 0 for false.
		popup = in.readInt() != 0;
		date = (TransactionDate) in.readSerializable();
		transaction = (Transaction) in.readSerializable();
	}

	public static final Creator<TransactionRecord> CREATOR =
												new Creator<TransactionRecord>()
	{
		@Override
		public TransactionRecord createFromParcel(Parcel in)
		{
			return new TransactionRecord(in);
		}

		@Override
		public TransactionRecord[] newArray(int size)
		{
			return new TransactionRecord[size];
		}
	};

	public int compareByPopupThenDate(TransactionRecord aObject)
	{
		// The arguments are reversed so that popups come first. With this=false and other=true,
		// Boolean.compare(true, false) gives 1, placing this record after the other.
		int result = Boolean.compare(aObject.isPopup(), isPopup());

		if (result == 0)
		{
			// This comparison is also reversed, with the other record's date compared against this
			// one's, which inverts compareDate's order. A null date on the other record throws
			// NullPointerException.
			result = aObject.getDate().compareDate(getDate());
		}

		return result;
	}

	public TransactionDate getDate()
	{
		return date;
	}

	@Override
	public int compareTo(Object aObject)
	{
		// The cast means comparing with anything other than a TransactionRecord throws
		// ClassCastException.
		return compareByPopupThenDate((TransactionRecord) aObject);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getName()
	{
		return name;
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public Transaction getTransaction()
	{
		return transaction;
	}

	public int getTransactionId()
	{
		return transactionId;
	}

	public TransactionType getTransactionType()
	{
		return transactionType;
	}

	public boolean isPopup()
	{
		return popup;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The ordinal is written rather than the name, to match the index lookup in the parcel
		// constructor.
		dest.writeInt(transactionType == null ? -1 : transactionType.ordinal());
		dest.writeInt(transactionId);
		dest.writeString(name);
		dest.writeString(serialNumber);
		dest.writeString(transactionData);
		dest.writeInt(popup ? 1 : 0);
		// date and transaction go through Java serialization, unlike the other fields.
		dest.writeSerializable(date);
		dest.writeSerializable(transaction);
	}

	/**
	 * Every setter is optional; unset fields stay null, 0 or false. Each call to build parses the
	 * message again and returns a new record.
	 */
	public static class Builder
	{
		private Date date;
		private String name;
		private boolean popup;
		private String secureChannelMessage;
		private int transactionId;
		private String transactionTypeKey;

		// Falls back to the raw message as data if it cannot be parsed
		private TransactionRecord buildRecord(int transactionId, TransactionType transactionType, String name,
		                                      String parsedMessage, boolean popup, TransactionDate date)
		{
			Transaction transaction = null;
			// Fallback serial number, kept if parsing fails and replaced by the message's own
			// serial on success.
			String serialNumber = StringLookup.lookup(4218);
			String transactionData = parsedMessage;

			try
			{
				SecureChannelFactory.Parser messageParser = SecureChannelFactory.get();
				SecureChannelMessage message = messageParser.parse(parsedMessage);
				TransactionFactory transactionFactory = TransactionFactory.get();

				// Any exception thrown by the parser, the factory or the loop below lands in the
				// catch.
				transaction = transactionFactory.createTransaction(message);

				StringBuilder builder = new StringBuilder();

				for (TransactionDetail detail : transaction.getDetails())
				{
					// Each detail becomes one line; for example, label Amount with value 10 gives
					// "Amount: 10\n".
					builder.append(String.format("%s: %s\n", detail.getLabel().getText(),
							detail.getValue().getText()));
				}

				// Serial and data are assigned only after the loop. A failure mid-loop leaves both
				// at their fallbacks even though transaction may already be set.
				serialNumber = message.getSerialNumber();
				transactionData = builder.toString();
			}
			catch (Exception aException)
			{
				// The error is only logged, and the record is still built with the fallback
				// values.
				ErrorLogger.logError(aException, "error when parsing secure channel message: %s",
						parsedMessage);
			}

			return new TransactionRecord(transactionId, transactionType, name,
					serialNumber, transactionData, popup, date, transaction);
		}

		public TransactionRecord build()
		{
			// fromKey maps a null or unrecognised key to UNKNOWN. The Date is converted here, at
			// build time.
			return buildRecord(transactionId, TransactionType.fromKey(transactionTypeKey), name, secureChannelMessage,
					popup, DateConverter.toTransactionDate(date));
		}

		public Builder setDate(Date date)
		{
			this.date = date;
			return this;
		}

		public Builder setName(String name)
		{
			this.name = name;
			return this;
		}

		public Builder setPopup(boolean popup)
		{
			this.popup = popup;
			return this;
		}

		public Builder setSecureChannelMessage(String secureChannelMessage)
		{
			this.secureChannelMessage = secureChannelMessage;
			return this;
		}

		public Builder setTransactionId(int transactionId)
		{
			this.transactionId = transactionId;
			return this;
		}

		public Builder setTransactionTypeKey(String transactionTypeKey)
		{
			this.transactionTypeKey = transactionTypeKey;
			return this;
		}
	}

	private TransactionRecord(int transactionId, TransactionType transactionType, String name,
	                          String serialNumber, String transactionData, boolean popup,
	                          TransactionDate date, Transaction transaction)
	{
		this.transactionId = transactionId;
		this.transactionType = transactionType;
		this.name = name;
		this.serialNumber = serialNumber;
		this.transactionData = transactionData;
		this.popup = popup;
		this.date = date;
		this.transaction = transaction;
	}
}
