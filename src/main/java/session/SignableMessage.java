package session;

import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;

/**
 * Data to be signed, with the token that signs it.
 */
public class SignableMessage {
    private final Obneza token;
    private final String data;

    public SignableMessage(Obneza token, String data) {
        this.token = token;
        this.data = data;
    }

    public Obneza getToken() {
        return token;
    }

    public String getData() {
        return data;
    }
}
