/*
 * HTTP call contract: run it with execute or enqueue, cancel it, and read its request.
 */
package http;

import java.io.IOException;

public interface Call extends Cloneable {

    interface CallFactory {

        us.e_2 newCall(Request request);
    }

    void cancel();

    Response execute() throws IOException;

    void enqueue(Callback callback);

    boolean isCanceled();

    Request request();
}
