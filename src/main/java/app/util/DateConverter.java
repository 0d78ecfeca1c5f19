package app.util;

import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.ZoneId;

import app.time.TransactionDate;

/**
 * Turns the dates the server sends into transaction dates.
 */
public final class DateConverter
{
	private DateConverter()
	{
	}

	/** The date in the device's time zone; null stays null. */
	public static TransactionDate toTransactionDate(Date date)
	{
		return date == null ? null : new TransactionDate(DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault()));
	}
}
