package app.time;

import java.io.Serializable;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * The date and time of a transaction, in the device's time zone.
 */
public class TransactionDate implements Serializable
{
	private final ZonedDateTime dateTime;

	public TransactionDate(ZonedDateTime dateTime)
	{
		this.dateTime = dateTime;
	}

	public String format(DateTimeFormatter formatter)
	{
		return dateTime.format(formatter);
	}

	/** Earlier dates compare below later ones. */
	public int compareDate(TransactionDate other)
	{
		return dateTime.compareTo(other.dateTime);
	}
}
