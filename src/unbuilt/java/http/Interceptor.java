/*
 * intercept gets a Chain that exposes the current request and proceed, which returns a Response.
 */
package http;

import java.io.IOException;

public interface Interceptor {

    interface Chain {

        Response proceed(Request request) throws IOException;

        Request request();
    }

    Response intercept(Chain chain) throws IOException;
}
