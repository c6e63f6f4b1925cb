package app.ui;

import yads.mj0;
import yads.op2;

/**
 * Holds the provider in a final field that is set once at construction.
 */
public final class ProviderWrapper implements op2 {
    public final mj0 provider;


    public ProviderWrapper(mj0 provider) {
        this.provider = provider;

    }
}
