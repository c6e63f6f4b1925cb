/*
 * JSON primitive that holds a value as its toString text plus a quoted flag; equality and hashing
 * use only those two and ignore inlineDescriptor.
 */
package app.json

import app.json.internal.printQuoted
import kotlinx.serialization.descriptors.SerialDescriptor

@Suppress("EqualsOrHashCode", "unused")
class JsonLiteral internal constructor(
    body: Any,
    val isQuoted: Boolean,
    val inlineDescriptor: SerialDescriptor?
) : JsonPrimitive() {
    /**
     * Content is fixed at construction, so an unquoted body of 5 and one of "5" give equal
     * literals.
     */
    override val content: String = body.toString()

    init {
        // Only an inline descriptor or null is accepted.
        require(inlineDescriptor == null || inlineDescriptor.isInline) { "Failed requirement." }
    }

    override fun isQuotedValue(): Boolean = isQuoted

    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else other is JsonLiteral && this.isQuoted == other.isQuoted && this.content == other.content

    override fun hashCode(): Int = 31 * isQuoted.hashCode() + content.hashCode()

    override fun toString(): String =
        if (isQuoted) {
            StringBuilder().also { printQuoted(content, it) }.toString()
        } else content
}
