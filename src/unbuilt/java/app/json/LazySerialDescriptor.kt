/*
 * SerialDescriptor that defers building its real descriptor until a structural member is first
 * asked for, then forwards element, kind and name queries to it.
 */
package app.json

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

internal class LazySerialDescriptor(lazyDelegate: () -> SerialDescriptor) : SerialDescriptor {
    /**
     * Kotlin's default lazy computes the value under a lock and caches it, so a successful
     * delegate call is not repeated.
     */
    val lazyDelegate = lazy(lazyDelegate)

    fun resolve(): SerialDescriptor {
        return lazyDelegate.value
    }

    /**
     * isNullable, annotations and isInline are constants, answered without resolving the delegate.
     */
    override val isNullable: Boolean
        get() = false

    override fun getElementIndex(name: String): Int {
        return resolve().getElementIndex(name)

    }

    override val elementsCount: Int
        get() = resolve().elementsCount

    override fun getElementName(index: Int): String {
        return resolve().getElementName(index)
    }

    override val kind: SerialKind
        get() = resolve().kind

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return resolve().getElementAnnotations(index)
    }

    override val annotations: List<Annotation>
        get() = emptyList()

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return resolve().getElementDescriptor(index)
    }

    override val serialName: String
        get() = resolve().serialName

    override val isInline: Boolean
        get() = false

    override fun isElementOptional(index: Int): Boolean {
        return resolve().isElementOptional(index)
    }
}
