/*
 * Factory function; each invoke returns a new RecentFilesAdapter built with null.
 */
package actions;

import kotlin.jvm.functions.Function0;

public final class CreateModelAction implements Function0 {

    @Override
    public final Object invoke() {
        return new RecentFilesAdapter(null);
    }
}
