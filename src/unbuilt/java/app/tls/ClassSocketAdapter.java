/*
 * Passes the given socket class straight to SocketAdapterBase and adds no behaviour of its own.
 */
package app.tls;

public final class ClassSocketAdapter extends SocketAdapterBase {

    public ClassSocketAdapter(Class sslSocketClass) {
        super(sslSocketClass);
    }
}
