package app.di2

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.jalnorix.FileClickAction

/**
 * Registers the given context in a Koin module; an Application is registered under both
 * Application and Context.
 */
class AppModule(val context: Context) : (Module) -> Unit {
    override fun invoke(module: Module) {
        if (context is Application) {
            // The application instance is registered once and also resolvable as a plain Context
            module.single<Application>(definition = FileClickAction(context, 1)) bind Context::class
        } else {
            // Any other context is exposed only as Context, handed back unchanged by
            // ContextFactory.
            module.single<Context>(definition = ContextFactory(context))
        }
    }
}
