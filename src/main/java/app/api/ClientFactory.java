/*
 * Returns a new ConsentClient as the ApiClient for the given context.
 */
package app.api;

import android.content.Context;

import app.consent.ConsentClient;

public abstract class ClientFactory {
    public static ApiClient createClient(Context context) {
        return new ConsentClient(context);
    }
}
