/*
 * A timeout watcher that closes its socket when the timeout fires and builds
 * SocketTimeoutExceptions for callers. Any Exception from close is logged at WARNING. An
 * AssertionError is logged only if SocketSupport.isIgnorable accepts it, and is rethrown
 * otherwise.
 */
package timeouts;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import watchdog.TimeoutWatcher;

/**
 * Closes the socket once its timeout fires.
 */
public final class SocketTimeoutTask extends TimeoutWatcher {
    public final Socket socket;

    public SocketTimeoutTask(Socket s) {
        this.socket = s;
    }

    @Override
    public final void closeSocket() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            SocketSupport.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);

        } catch (AssertionError e) {
            if (SocketSupport.isIgnorable(e)) {
                Logger logger = SocketSupport.logger;
                Level level = Level.WARNING;
                String message = "Failed to close timed out socket " + socket;
                logger.log(level, message, e);
            } else {
                throw e;
            }
        }

    }

    /**
     * Always creates a new SocketTimeoutException with the message "timeout", chained to cause
     * when one is given. A null cause leaves the exception without a cause.
     */
    public final IOException wrapTimeout(IOException cause) {
        SocketTimeoutException timeout = new SocketTimeoutException("timeout");
        if (cause != null) {
            timeout.initCause(cause);
        }
        return timeout;
    }
}
