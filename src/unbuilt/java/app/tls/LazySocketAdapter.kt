/*
 * SocketAdapter that builds its real delegate from the factory on first use and forwards TLS setup
 * and protocol lookups to it. While no delegate exists, configuration is skipped and the selected
 * protocol is null.
 */
package app.tls

import javax.net.ssl.SSLSocket

class LazySocketAdapter(
        private val factory: SocketAdapterFactory
) : SocketAdapter {

    private var delegate: SocketAdapter? = null

    /**
     * Synchronized so concurrent callers create at most one delegate; once set, it is returned
     * without checking the socket again.
     */
    @Synchronized
    fun getOrCreateDelegate(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && factory.matchesSocket(sslSocket)) {
            delegate = factory.create(sslSocket)
        }
        return delegate
    }

    override fun matchesSocket(sslSocket: SSLSocket) = factory.matchesSocket(sslSocket)

    override fun configureTlsExtensions(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<http.y_2>
    ) {
        val delegate = getOrCreateDelegate(sslSocket)
        delegate?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket) =
            getOrCreateDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun isSupported() = true

    interface SocketAdapterFactory {
        fun create(sslSocket: SSLSocket): SocketAdapter

        fun matchesSocket(sslSocket: SSLSocket): Boolean
    }
}
