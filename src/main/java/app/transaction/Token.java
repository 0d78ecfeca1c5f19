/*
 * Token holding an id, a name and a removal flag. Equality and hashing use all three fields, so
 * renaming a token or toggling toRemove changes its hash. A token changed that way while inside a
 * HashSet or HashMap key can no longer be found there.
 */
package app.transaction;

public class Token
{
	private String tokenName;
	private boolean toRemove;

	private final String tokenId;

	public Token(String tokenName, String tokenId)
	{
		this.tokenName = tokenName;
		this.tokenId = tokenId;
	}

	public String getTokenId()
	{
		return tokenId;
	}

	public String getTokenName()
	{
		return tokenName;
	}

	public boolean isToRemove()
	{
		return toRemove;
	}

	public void setToRemove(boolean removeAfterSync)
	{
		this.toRemove = removeAfterSync;
	}

	public void setTokenName(String tokenName)
	{
		this.tokenName = tokenName;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		Token token = (Token) o;

		if (toRemove != token.toRemove)
		{
			return false;
		}

		// tokenName and tokenId must be non-null, or equals and hashCode throw
		// NullPointerException.
		if (!tokenName.equals(token.tokenName))
		{
			return false;
		}

		return tokenId.equals(token.tokenId);
	}

	@Override
	public int hashCode()
	{
		int result = tokenName.hashCode();

		result = 31 * result + tokenId.hashCode();
		result = 31 * result + (toRemove ? 1 : 0);

		return result;
	}
}
