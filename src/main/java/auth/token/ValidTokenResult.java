/*
 * Immutable token result holding a token string, an expiration timestamp and a response code,
 * created only through the nested builder. The builder requires just the timestamp: it is kept as
 * a boxed Long so that "never set" differs from 0, and build() throws IllegalStateException when
 * it is missing. equals compares against any TokenResult through its getters, and hashCode mixes
 * the same three fields.
 */
package auth.token;

import strings.StringLookup;

final class ValidTokenResult extends TokenResult {
    private final String token;
    private final long tokenExpirationTimestamp;
    private final TokenResponseCode responseCode;

    private ValidTokenResult(final String token, final long tokenExpirationTimestamp, final TokenResponseCode responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public TokenResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public long getTokenExpirationTimestamp() {
        return this.tokenExpirationTimestamp;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Matches any TokenResult implementation, not only this class. The timestamps are compared
        // as primitives, and null token or code fields match only null.
        if (o instanceof TokenResult) {
            final TokenResult that = (TokenResult) o;
            return (this.token == null ? that.getToken() == null : this.token.equals(that.getToken()))
                    && this.tokenExpirationTimestamp == that.getTokenExpirationTimestamp()
                    && (this.responseCode == null ? that.getResponseCode() == null : this.responseCode.equals(that.getResponseCode()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1000003;
        hash ^= this.token == null ? 0 : this.token.hashCode();
        hash *= 1000003;
        // Folds the 64-bit timestamp to 32 bits by XORing its high and low halves. For example,
        // 0x100000001 gives 1 ^ 1 = 0.
        hash ^= (int) (this.tokenExpirationTimestamp ^ (this.tokenExpirationTimestamp >>> 32));
        hash *= 1000003;
        hash ^= this.responseCode == null ? 0 : this.responseCode.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return StringLookup.lookup(1700) + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp + ", responseCode=" + this.responseCode + "}";
    }

    static final class ValidTokenResultBuilder extends TokenResultBuilder {
        private String token;
        /**
         * Boxed so that build() can tell an unset timestamp (null) from a real value of 0.
         */
        private Long tokenExpirationTimestamp;
        private TokenResponseCode responseCode;

        @Override
        public TokenResult build() {
            // Only tokenExpirationTimestamp is checked; token and responseCode may stay null.
            // Missing names are appended to the starting text, and a non-empty result stops the
            // build.
            String missing = StringLookup.lookup(4127);
            if (this.tokenExpirationTimestamp == null) {
                missing = missing + " tokenExpirationTimestamp";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Long is unboxed here; the check above throws first when it is null.
            return new ValidTokenResult(this.token, this.tokenExpirationTimestamp, this.responseCode);
        }

        @Override
        public TokenResultBuilder setResponseCode(final TokenResponseCode tokenResponseCode) {
            this.responseCode = tokenResponseCode;
            return this;
        }

        @Override
        public TokenResultBuilder setToken(final String token) {
            this.token = token;
            return this;
        }

        @Override
        public TokenResultBuilder setTokenExpirationTimestamp(final long tokenExpirationTimestamp) {
            this.tokenExpirationTimestamp = tokenExpirationTimestamp;
            return this;
        }
    }
}
