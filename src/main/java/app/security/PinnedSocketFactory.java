/*
 * Supplies TLS sockets for the HTTP client, with a server check that first runs the platform's
 * default trust managers and then compares the leaf certificate's public key with a set of pinned
 * hex strings. The constructor builds one SSLContext around an anonymous trust manager that
 * captures the pins, and both createSocket overrides draw their sockets from that context.
 */
package app.security;

import android.net.http.X509TrustManagerExtensions;

import app.prefs.Logger;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PinnedSocketFactory extends SSLSocketFactory {
    /**
     * Created during construction, right after the superclass constructor; its possible
     * NoSuchAlgorithmException is one reason the constructor declares that exception.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public PinnedSocketFactory(KeyStore truststore, final Set<String> pinnedKeys) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);
        X509TrustManager tm = new X509TrustManager() {
            private Set<String> pins;

            {
                this.pins = pinnedKeys;
            }

            @Override
            public void checkClientTrusted(X509Certificate[] xcs, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain == null) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
                } else if (chain.length <= 0) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
                } else if (authType == null || !("RSA".equalsIgnoreCase(authType) || "ECDHE_RSA".equalsIgnoreCase(authType))) {
                    throw new CertificateException("checkServerTrusted: AuthType is not RSA");
                } else {
                    try {
                        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                        // A null KeyStore makes the factory use the system's default trusted CAs;
                        // any failure from those checks is rewrapped as a CertificateException so
                        // the handshake fails.
                        trustManagerFactory.init((KeyStore) null);
                        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                        for (TrustManager trustManager : trustManagers) {
                            X509TrustManager systemTrustManager = (X509TrustManager) trustManager;
                            X509TrustManagerExtensions trustManagerExt = new X509TrustManagerExtensions(systemTrustManager);
                            trustManagerExt.checkServerTrusted(chain, authType, "");
                        }
                    } catch (Exception e) {
                        throw new CertificateException(e);
                    }
                    RSAPublicKey pubkey = (RSAPublicKey) chain[0].getPublicKey();
                    // The key's DER bytes are read as a positive number and printed in lowercase
                    // hex; DER starts with 0x30, so no leading zero is lost, e.g. bytes 30 82 02
                    // 22 give "30820222".
                    String encoded = new BigInteger(1, pubkey.getEncoded()).toString(16);
                    Set<String> set = this.pins;
                    if (set != null) {
                        // Lookup uses the uppercased hex, so pins must be uppercase hex of the
                        // whole encoded key; an empty set rejects every server.
                        if (!set.contains(encoded.toUpperCase())) {
                            throw new CertificateException("checkServerTrusted: Expected public key: " + this.pins + ", got public key:" + encoded);
                        }
                        return;
                    }
                    // Reached only with a null pin set, so the server passes on the system check
                    // alone.
                    Logger.warn(PinnedSocketFactory.class.getSimpleName(), "Public key set as null, so public key checking is disabled!");
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        };
        // Null key managers and SecureRandom let SSLContext pick its defaults; the custom trust
        // manager is the only one installed.
        this.sslContext.init(null, new TrustManager[]{tm}, null);
    }

    /**
     * Layers TLS over an already connected socket using sslContext, so the pinned check applies
     * here rather than the truststore given to the superclass.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }
}
