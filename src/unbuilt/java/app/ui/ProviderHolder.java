package app.ui;

import yads.m70;
import yads.xk3;

/**
 * Holds the provider in a final field that is set once at construction.
 */
public final class ProviderHolder implements xk3 {
    public final m70 provider;

    public ProviderHolder(m70 provider) {
        this.provider = provider;
    }
}
