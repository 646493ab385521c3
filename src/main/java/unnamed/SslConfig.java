/*
 * Builds an X509 trust manager from the platform's default trust store, puts it in a TLS
 * SSLContext, and wraps that context's socket factory. Each createSocket overload delegates to the
 * wrapped factory, then passes the result through enableModernTls before returning it.
 * getTrustManager hands out the same manager the context was built with, so a caller that needs
 * both a factory and its trust manager gets a matching pair.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The platform's TLS socket factory and trust manager, with TLS 1.2 and 1.3 switched on for every
 * socket where the platform supports them but leaves them off (older Android versions).
 */
public class SslConfig extends SSLSocketFactory {
    /**
     * Only membership is checked here; the set is not used for order.
     */
    private static final Set<String> MODERN_PROTOCOLS = new LinkedHashSet<>(Arrays.asList("TLSv1.2", "TLSv1.3"));

    private final X509TrustManager trustManager;
    private final SSLSocketFactory delegate;

    public SslConfig() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trust store.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // The loop does not stop at the first match, so if several X509 managers were returned the
        // last one is used.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
            }
        }
        if (found == null) {
            throw new GeneralSecurityException("No X509TrustManager");
        }
        trustManager = found;
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers means no client certificate is offered; a null SecureRandom leaves the
        // choice to the provider.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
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
    public Socket createSocket() throws IOException {
        return enableModernTls(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableModernTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableModernTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableModernTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableModernTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableModernTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableModernTls(Socket socket) {
        // Plain sockets pass through unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // Starts from what is already enabled, so nothing is switched off, then adds the
            // modern protocols the socket supports. Example: enabled {TLSv1, TLSv1.1}, supported
            // {TLSv1, TLSv1.1, TLSv1.2} gives {TLSv1, TLSv1.1, TLSv1.2}; TLSv1.3 is not added
            // because it is not supported. Filtering by supported names matters, as
            // setEnabledProtocols throws IllegalArgumentException for an unknown one.
            Set<String> protocols = new LinkedHashSet<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if (MODERN_PROTOCOLS.contains(protocol)) {
                    protocols.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }
}
