/*
 * Immutable value object for one installation result: a uid, fid, refresh token, auth token and
 * response code. Instances are made only through the nested builder, whose setters collect values
 * that build() copies into a new entry. Every field may be null, since nothing checks them. equals
 * accepts any InstallationResponse and compares through its getters, and hashCode mixes the same
 * five fields in the same order, so equal entries of this class hash alike.
 */
package auth.token;

import strings.StringLookup;

final class InstallationEntry extends InstallationResponse {
    private final String uid;
    private final String fid;
    private final String refreshToken;
    private final TokenResult authToken;
    private final InstallationResponse.InstallationResponseCode responseCode;

    /**
     * Private, so only the nested builder can create entries, and it passes whatever the setters
     * left, including nulls.
     */
    private InstallationEntry(final String uid, final String fid, final String refreshToken, final TokenResult authToken, final InstallationResponse.InstallationResponseCode responseCode) {
        this.uid = uid;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public TokenResult getAuthToken() {
        return this.authToken;
    }

    @Override
    public String getFid() {
        return this.fid;
    }

    @Override
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public InstallationResponse.InstallationResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override
    public String getUid() {
        return this.uid;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Equality is against the InstallationResponse type, not only this class. Each field is
        // compared through the other object's getter, and a null field matches only a null.
        if (o instanceof InstallationResponse) {
            final InstallationResponse that = (InstallationResponse) o;
            return (this.uid == null ? that.getUid() == null : this.uid.equals(that.getUid()))
                    && (this.fid == null ? that.getFid() == null : this.fid.equals(that.getFid()))
                    && (this.refreshToken == null ? that.getRefreshToken() == null : this.refreshToken.equals(that.getRefreshToken()))
                    && (this.authToken == null ? that.getAuthToken() == null : this.authToken.equals(that.getAuthToken()))
                    && (this.responseCode == null ? that.getResponseCode() == null : this.responseCode.equals(that.getResponseCode()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from 1000003, then XORs in each field's hash (0 for null) and multiplies by
        // 1000003 between fields. Field order therefore changes the result, so it must stay
        // aligned with equals.
        int hash = 1000003;
        hash ^= this.uid == null ? 0 : this.uid.hashCode();
        hash *= 1000003;
        hash ^= this.fid == null ? 0 : this.fid.hashCode();
        hash *= 1000003;
        hash ^= this.refreshToken == null ? 0 : this.refreshToken.hashCode();
        hash *= 1000003;
        hash ^= this.authToken == null ? 0 : this.authToken.hashCode();
        hash *= 1000003;
        hash ^= this.responseCode == null ? 0 : this.responseCode.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // The prefix comes from StringLookup; the field values follow in declaration order.
        return StringLookup.lookup(1707) + this.uid + ", fid=" + this.fid + ", refreshToken=" + this.refreshToken + ", authToken=" + this.authToken + ", responseCode=" + this.responseCode + "}";
    }

    /**
     * Mutable builder whose setters each return this so calls can be chained. No property is
     * required: build() never throws, and an unset field stays null.
     */
    static final class InstallationEntryBuilder extends InstallationResponse.InstallationResponseBuilder {
        private String uid;
        private String fid;
        private String refreshToken;
        private TokenResult authToken;
        private InstallationResponse.InstallationResponseCode responseCode;

        @Override
        public InstallationResponse build() {
            // Copies the current builder values into the entry's final fields, so later setter
            // calls on the same builder do not change entries already built.
            return new InstallationEntry(this.uid, this.fid, this.refreshToken, this.authToken, this.responseCode);
        }

        @Override
        public InstallationResponse.InstallationResponseBuilder setAuthToken(final TokenResult tokenResult) {
            this.authToken = tokenResult;
            return this;
        }

        @Override
        public InstallationResponse.InstallationResponseBuilder setFid(final String fid) {
            this.fid = fid;
            return this;
        }

        @Override
        public InstallationResponse.InstallationResponseBuilder setRefreshToken(final String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        @Override
        public InstallationResponse.InstallationResponseBuilder setResponseCode(final InstallationResponse.InstallationResponseCode installationResponseCode) {
            this.responseCode = installationResponseCode;
            return this;
        }

        @Override
        public InstallationResponse.InstallationResponseBuilder setUid(final String uid) {
            this.uid = uid;
            return this;
        }
    }
}
