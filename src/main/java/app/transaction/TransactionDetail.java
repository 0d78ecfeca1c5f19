package app.transaction;

import java.io.Serializable;

/**
 * One line of a transaction: a label (its key) and a value.
 */
public class TransactionDetail implements Serializable
{
	private final Text label;
	private final Text value;

	/** A piece of text of a detail. */
	public static class Text implements Serializable
	{
		private final String text;

		public Text(String text)
		{
			this.text = text;
		}

		public String getText()
		{
			return text;
		}
	}

	public TransactionDetail(String label, String value)
	{
		this.label = new Text(label);
		this.value = new Text(value);
	}

	public Text getLabel()
	{
		return label;
	}

	public Text getKey()
	{
		return label;
	}

	public Text getValue()
	{
		return value;
	}
}
