package cn.brilafen.docker.core.external;

import cn.brilafen.docker.core.support.TlsCert;
import cn.brilafen.docker.utils.Strings;

import com.github.dockerjava.api.exception.DockerClientException;
import com.github.dockerjava.core.util.CertificateUtils;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Builds TLS contexts from the PEM strings of a {@link TlsCert}: the client key and certificate
 * as key material, the CA as trust.
 */
public class SSLSocketFactoryBuilder {

    private final TlsCert tlsCert;

    /**
     * tlsCert may be null. Only the certificate-based context dereferences it, and that failure
     * surfaces as DockerClientException.
     */
    public SSLSocketFactoryBuilder(TlsCert tlsCert) {
        this.tlsCert = tlsCert;
    }

    /**
     * Whether both the client key and the client certificate are given.
     */
    public static boolean hasKeyPair(TlsCert tlsCert) {
        return tlsCert != null && !Strings.isBlank(tlsCert.getPrivateKey()) && !Strings.isBlank(tlsCert.getCertKey());
    }

    /**
     * A socket factory that presents the client certificate and trusts the CA.
     */
    public SSLSocketFactory getCertSSLSocketFactory() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        return getCertSSLContext().getSocketFactory();
    }

    /**
     * A TLS socket factory that presents no client certificate; it trusts the CA when one is given,
     * else the JVM's default trust.
     */
    public SSLSocketFactory getSSLSocketFactory() {
        return getSSLContext().getSocketFactory();
    }

    /**
     * The context that presents no client certificate.
     */
    public SSLContext getSSLContext() {
        return context(false);
    }

    /**
     * The context with the client certificate, as docker-java's LocalDirectorySSLConfig makes one
     * from files.
     */
    public SSLContext getCertSSLContext() {
        return context(true);
    }

    /**
     * The provider, key managers and trust managers are set up on every call; no context is
     * cached.
     */
    private SSLContext context(boolean withKey) {
        try {
            // addProvider returns -1 and changes nothing when a provider of that name is already
            // installed, so repeated calls register it once.
            Security.addProvider(new BouncyCastleProvider());
            KeyManagerFactory keyManagerFactory = null;
            if (withKey) {
                keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // KeyManagerFactory.init needs the password the key entry was stored under in that
                // key store.
                keyManagerFactory.init(CertificateUtils.createKeyStore(tlsCert.getPrivateKey(), tlsCert.getCertKey()),
                        "docker".toCharArray());
            }
            TrustManager[] trustManagers = null;
            if (tlsCert != null && !Strings.isBlank(tlsCert.getCaKey())) {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(CertificateUtils.createTrustStore(tlsCert.getCaKey()));
                trustManagers = trustManagerFactory.getTrustManagers();
            }
            // The protocol is fixed at TLSv1.2 rather than negotiated from a broader set.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null key managers present no client certificate. Null trust managers fall back to
            // the JVM's default trust, and a null random uses the default source.
            sslContext.init(keyManagerFactory == null ? null : keyManagerFactory.getKeyManagers(), trustManagers, null);
            return sslContext;
        } catch (Exception e) {
            throw new DockerClientException(e.getMessage(), e);
        }
    }
}
