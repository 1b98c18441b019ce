/*
 * Supplies TLS sockets to the Apache HTTP client. The constructor builds trust managers from the
 * given truststore and initializes a private SSLContext with them. Both socket-creation overrides
 * take their sockets from that context. A layered socket is checked against the host name by the
 * factory's hostname verifier before it is returned.
 */
package com.Player.web.websocket;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Sockets come from this class's own TLS context, which trusts the truststore passed to the
 * constructor and uses the platform default key managers.
 */
public class SSLSocketFactoryImp extends SSLSocketFactory {
    /**
     * Created along with the instance, before the constructor body runs. It must be initialized in
     * the constructor before any socket is made.
     */
    final SSLContext sslContext = SSLContext.getInstance("TLS");

    public SSLSocketFactoryImp(KeyStore truststore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(truststore);
        sslContext.init(null, trust.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Checks the peer certificate against the host name. If verify throws, the exception
        // propagates and the socket is not returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket; no host name check is made at this point.
        return sslContext.getSocketFactory().createSocket();
    }
}
