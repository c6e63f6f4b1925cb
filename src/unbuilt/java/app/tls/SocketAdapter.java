/*
 * Declares four operations an adapter offers for an SSLSocket: matching, configuring with a
 * hostname and protocol list, reading the selected protocol, and a support check.
 */
package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import http.y_2;

public interface SocketAdapter {

    boolean matchesSocket(SSLSocket sslSocket);

    void configureTlsExtensions(
        SSLSocket sslSocket, String hostname, List<? extends y_2> protocols);

    String getSelectedProtocol(SSLSocket sslSocket);

    boolean isSupported();
}
