/*
 * Holds unrelated helpers: two ResolverContext builders that keep the components but swap in
 * lazily loaded defaults, a lenient %s formatter, an HTTP method check, and the WorkState consumer
 * that ExtractActivity subscribes.
 */
package app.extract

import app.annotations.AnnotationSet
import app.descriptor.ContainerDescriptor
import app.event.WorkState
import app.model.ParameterOwner
import app.resolve.AnnotationDefaultsLoader
import app.resolve.ChildParameterResolver
import app.resolve.ContextDefaultsLoader
import app.resolve.ResolverContext
import io.reactivex.rxjava3.functions.Consumer
import java.util.logging.Level
import java.util.logging.Logger

/**
 * With an owner, the new context gets a ChildParameterResolver over this context; without one, it
 * shares this context's resolver. In both cases the defaults load on first access with
 * LazyThreadSafetyMode.NONE, which does no synchronization.
 */
fun ResolverContext.createLazyContext(container: ContainerDescriptor, owner: ParameterOwner? = null): ResolverContext = if (owner != null) {
    ResolverContext(this.components, ChildParameterResolver(this, container, owner, 0), lazy(LazyThreadSafetyMode.NONE, ContextDefaultsLoader(this, container)))
} else {
    ResolverContext(this.components, this.parameterResolver, lazy(LazyThreadSafetyMode.NONE, ContextDefaultsLoader(this, container)))
}

/**
 * An empty annotation set returns this same instance, so no new context is built.
 */
fun ResolverContext.withAdditionalAnnotations(additionalAnnotations: AnnotationSet): ResolverContext =
    if (additionalAnnotations.isEmpty()) this else ResolverContext(this.components, this.parameterResolver, lazy(LazyThreadSafetyMode.NONE, AnnotationDefaultsLoader(this, additionalAnnotations)))

/**
 * Substitutes each `%s` in [template] with the next argument's `toString()`;
 * placeholders without an argument remain literal, extra args are appended as `[a, b, c]`.
 * The arguments are replaced in place by their string forms.
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    @Suppress("UNCHECKED_CAST")
    val substituted = args as Array<Any?>
    for (index in substituted.indices) {
        val arg = substituted[index]
        substituted[index] = when {
            arg == null -> "null"
            else -> try {
                arg.toString()
            } catch (e: Exception) {
                val memberName = "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"

                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $memberName", e)

                "<$memberName threw ${e.javaClass.name}>"
            }
        }
    }

    // The capacity guess is 16 characters per argument plus the template length.
    val builder = StringBuilder(substituted.size * 16 + template.length)
    var placeholderStart = 0
    var i = 0
    // The loop stops when the arguments run out or no %s remains; for example, "%s + %s = %s" with
    // (1, 2) gives "1 + 2 = %s", and "%s" with (1, 2, 3) gives "1 [2, 3]".
    while (i < substituted.size) {
        val placeholderIndex = template.indexOf("%s", placeholderStart)
        if (placeholderIndex == -1) break
        builder.append(template, placeholderStart, placeholderIndex)
        builder.append(substituted[i])
        placeholderStart = placeholderIndex + 2
        i++
    }
    // Text after the last used placeholder, including any unmatched %s, is copied unchanged.
    builder.append(template, placeholderStart, template.length)

    if (i < substituted.size) {
        builder.append(" [")
        builder.append(substituted[i])
        i++
        while (i < substituted.size) {
            builder.append(", ")
            builder.append(substituted[i])
            i++
        }
        builder.append(']')
    }
    return builder.toString()
}

/**
 * The comparison is case-sensitive, so only exactly "GET" and "HEAD" return false.
 */
fun hasRequestBody(method: String) = method != "GET" && method != "HEAD"

/**
 * accept has an empty body, so WorkState events delivered here have no effect.
 */
class HttpUtils : Consumer<WorkState> {
    override fun accept(it: WorkState) {
    }
}
