/*
 * Supplies a ClientBuilder backed by DefaultClientBuilder, whose build method yields a DeviceInfo
 * for the given context.
 */
package app.provider;

import android.content.Context;

import app.session.DeviceInfo;

import clients.DefaultClientBuilder;

public abstract class ServiceFactory {
    public interface ClientBuilder {
        DeviceInfo build();
    }

    public static ClientBuilder create(Context context) {
        return new DefaultClientBuilder(context);
    }
}
