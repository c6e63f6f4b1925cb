/*
 * Receives the outcome of a Call, either a Response or an IOException.
 */
package http;

import java.io.IOException;

public interface Callback {

    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
