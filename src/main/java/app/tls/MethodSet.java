/*
 * Groups three reflected Method references into one object. The fields are public and final, so
 * the set is fixed at construction and read directly, and the constructor does no null checks.
 */
package app.tls;

import java.lang.reflect.Method;

public final class MethodSet {

    public final Method setHostnameMethod;
    public final Method getAlpnSelectedProtocolMethod;
    public final Method setAlpnProtocolsMethod;

    public MethodSet(
        final Method setHostnameMethod, Method getAlpnSelectedProtocolMethod, Method setAlpnProtocolsMethod) {
        this.setHostnameMethod = setHostnameMethod;
        this.getAlpnSelectedProtocolMethod = getAlpnSelectedProtocolMethod;
        this.setAlpnProtocolsMethod = setAlpnProtocolsMethod;
    }
}
