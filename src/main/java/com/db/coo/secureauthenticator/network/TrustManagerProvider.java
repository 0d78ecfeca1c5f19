/*
 * Lazily creates one process-wide set of trust managers for the app's TLS connections. On the
 * first getInstance call, a fresh in-memory key store is filled, chosen by
 * StringChecks.useBundledCertificates. It receives either certificates bundled as assets or every
 * entry copied from a second key store. A default TrustManagerFactory is then initialised from
 * that key store. The factory result must be exactly one X509TrustManager, which
 * getX509TrustManager hands to OkHttp alongside the array given to TlsSocketFactory.
 */
package com.db.coo.secureauthenticator.network;

import timber.log.Timber;

import android.content.res.AssetManager;

import com.db.coo.secureauthenticator.DbApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Enumeration;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.security2.BuildFlavor;

import util.StringChecks;

import yekl.af;

public final class TrustManagerProvider {
    private static final String CERTIFICATE_DIGI_CERT_ROOT_G5_PATH = null;
    private static final String CERTIFICATE_FILE_PATH = null;
    private static final String CERTIFICATE_QUO_VADIS_ROOT_PATH = null;
    private static final String CERTIFICATE_OWASP_ZAP_ROOT_PATH = null;
    private static final String CERTIFICATE_BACKUP_FILE_ROOT_PATH = null;
    private static final String CERTIFICATE_BACKUP_FILE_PATH = null;
    private static final String X_509 = null;
    private static final String ANDROID_CA_STORE = null;
    private static final String CERTIFICATE_ALIAS_1 = null;
    private static final String CERTIFICATE_ALIAS_2 = null;
    private static final String CERTIFICATE_ALIAS_3 = null;
    private static final String CERTIFICATE_ALIAS_4 = null;
    private static final String CERTIFICATE_ALIAS_5 = null;
    private static final String CERTIFICATE_ALIAS_6 = null;
    private static TrustManagerProvider instance;
    private TrustManager[] trustManagers;

    static {
        af.a(TrustManagerProvider.class, 46);
    }

    /**
     * Any exception while building the trust managers is logged with Timber instead of being
     * thrown.
     */
    private TrustManagerProvider() {
        try {
            trustManagers = createTrustManagers();
        } catch (Exception e) {
            Timber.e(e, af.a(3089), new Object[0]);
        }
    }

    /**
     * Copies each alias that is not already present; a failure on one entry is logged and the loop
     * continues with the rest. load(null, null) must run before aliases can be read.
     */
    private void addSystemCertificates(KeyStore keyStore) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        final KeyStore systemCertStore = KeyStore.getInstance(af.a(3090));
        if (systemCertStore != null) {
            systemCertStore.load(null, null);
            final Enumeration<String> aliases = systemCertStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Certificate cert = systemCertStore.getCertificate(alias);
                try {
                    if (!keyStore.containsAlias(alias)) {
                        keyStore.setCertificateEntry(alias, cert);
                    }
                } catch (Exception e) {
                    Timber.e(e, "Error while adding system certificate");
                }
            }
        }
    }

    /**
     * Entries ca1 to ca4 and ca6 are always added, and ca5 only when
     * BuildFlavor.isProd(BuildFlavor.SIT) returns true. An asset that fails to open throws
     * IOException out of the whole key store build.
     */
    private void addBundledCertificates(KeyStore keyStore) throws IOException, KeyStoreException, CertificateException {
        keyStore.setCertificateEntry("ca1", loadCertificate(af.a(3091)));
        keyStore.setCertificateEntry("ca2", loadCertificate("trustedCA/DigiCert_EV_RSA_CA_G2.cer"));
        keyStore.setCertificateEntry("ca3", loadCertificate("trustedCA/DigiCert_Global_Root_G2.cer"));
        keyStore.setCertificateEntry("ca4", loadCertificate("trustedCA/QuoVadis_Root_CA2_G3.cer"));
        keyStore.setCertificateEntry("ca6", loadCertificate("trustedCA/DigiCertTLSRSA4096RootG5.cer"));
        if (BuildFlavor.isProd(BuildFlavor.SIT)) {
            keyStore.setCertificateEntry("ca5", loadCertificate("trustedCA/owasp_zap_root_ca_20240111.cer"));
        }
    }

    /**
     * Opens the asset through the application's AssetManager and closes it with
     * try-with-resources; a CertificateException while parsing is logged and null is returned.
     */
    private Certificate loadCertificate(String certificatName) throws IOException, CertificateException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance(af.a(3092));
        AssetManager assetManager = DbApplication.getInstance().getAppContext().getAssets();
        Certificate obj = null;
        try(InputStream caInput = assetManager.open(certificatName)) {
            obj = certificateFactory.generateCertificate(caInput);
        }catch (CertificateException e) {
            Timber.e(e, "Error while opening certificate file");
        }
        return obj;
    }

    /**
     * Creates the instance, and so builds the key store, only on the first call.
     */
    public static TrustManagerProvider getInstance() {
        if (instance == null) {
            instance = new TrustManagerProvider();
        }

        return instance;
    }

    private KeyStore buildKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Uses the default key store type, loaded empty with load(null, null) so that entries can
        // be added in memory without any file.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);

        if (StringChecks.useBundledCertificates()) {
            addBundledCertificates(keyStore);
        } else {
            addSystemCertificates(keyStore);
        }
        return keyStore;
    }

    private TrustManager[] createTrustManagers() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Initialising the factory from this key store makes the certificates added here the trust
        // anchors of the resulting managers.
        TrustManagerFactory tmfTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        final KeyStore keyStore = buildKeyStore();
        tmfTrustManagerFactory.init(keyStore);
        trustManagers = tmfTrustManagerFactory.getTrustManagers();
        // Example: a factory returning two managers, or one manager that is not an
        // X509TrustManager, raises IllegalStateException listing the array.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException(af.a(3093) + Arrays.toString(trustManagers));
        }

        return trustManagers;
    }

    public TrustManager[] getTrustManagers() {
        return trustManagers;
    }

    /**
     * Casts the first element, which createTrustManagers checked to be the only element and an
     * X509TrustManager.
     */
    X509TrustManager getX509TrustManager() {
        return (X509TrustManager) trustManagers[0];
    }
}
