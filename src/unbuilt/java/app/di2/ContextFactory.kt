/*
 * Koin definition that ignores scope and parameters and returns the Context given at construction.
 */
package app.di2

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextFactory(val context: Context) : (Scope, ParametersHolder) -> Context {
    override fun invoke(scope: Scope, it: ParametersHolder): Context {
        return context
    }
}
