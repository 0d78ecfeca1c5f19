/*
 * SSLSocketFactory wrapper that builds its delegate from an SSLContext initialised with the given
 * trust managers. It forces a fixed enabled-protocol list on every socket the delegate creates.
 * All five createSocket overloads pass through applyEnabledProtocols, while cipher-suite queries
 * go straight to the delegate. BaseApiClient installs it with TrustManagerProvider's managers, so
 * both the trust set and the protocol list govern its HTTP connections.
 */
package com.db.coo.secureauthenticator.network;

import timber.log.Timber;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import yekl.af;

public class TlsSocketFactory extends SSLSocketFactory {
    private static final String TLS = null;

    static {
        af.a(TlsSocketFactory.class, 123);
    }

    /**
     * Protocol names set on each socket; the array has a single entry, so only one protocol
     * version is enabled.
     */
    private static final String[] ENABLED_PROTOCOLS = {
            af.a(3023)
    };
    private SSLSocketFactory delegate;

    public TlsSocketFactory(TrustManager[] trustManagers) {
        try {
            final SSLContext context = SSLContext.getInstance(af.a(3024));
            context.init(null, trustManagers, null);
            delegate = context.getSocketFactory();
        } catch (Exception e) {
            Timber.e(e, "Error while setting up SSLSocketFactory");
        }
    }

    /**
     * Only SSLSocket instances get the protocol list, replacing whatever the delegate had enabled.
     * Any other socket is returned unchanged.
     */
    private Socket applyEnabledProtocols(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(ENABLED_PROTOCOLS);
        }
        return s;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return applyEnabledProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applyEnabledProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applyEnabledProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyEnabledProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applyEnabledProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

}
