package app.api;

import android.content.Context;
import android.os.Looper;

import app.consent.ConsentGmsClient;

import app.signin.ClientSettings;

import connection.ConnectionFailedListener;
import connection.ConnectionListener;

import services.ApiDescriptor;

final class ServiceClientBuilder extends ApiDescriptor.Builder {
    @Override
    public final ApiDescriptor.Client buildClient(
            Context applicationContext,
            Looper backgroundLooper,
            ClientSettings consentClientSettings,
            Object options,
            ConnectionListener connectionListener,
            ConnectionFailedListener connectionFailedListener
    ) {
        // The options argument is not passed on. Only the context, looper, settings and both
        // listeners reach the ConsentGmsClient.
        return new ConsentGmsClient(
                applicationContext,
                backgroundLooper,
                consentClientSettings,
                connectionListener,
                connectionFailedListener
        );
    }
}
