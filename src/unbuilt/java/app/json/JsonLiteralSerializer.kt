/*
 * Serializer for JsonLiteral. Decoding reads a whole JSON element and accepts it only if it is a
 * JsonLiteral. Encoding writes quoted literals as strings and picks a type for unquoted ones.
 */
package app.json

import app.json.internal.JsonDecodingException
import com.google.gson.internal.b_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object JsonLiteralSerializer : KSerializer<JsonLiteral> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): JsonLiteral {
        val element = b_2.a(decoder).decodeJsonElement()
        if (element is JsonLiteral) return element

        // Any other element type ends decoding with a JsonDecodingException at offset -1.
        throw JsonDecodingException(-1, element.toString(), "Unexpected JSON element, expected JsonLiteral, had ${element::class}")
    }

    override fun serialize(encoder: Encoder, value: JsonLiteral) {
        val content = value.content

        b_2.b(encoder)

        when {
            value.isQuoted -> encoder.encodeString(content)
            // An inline descriptor makes the content go out as a string through that inline
            // encoder.
            value.inlineDescriptor !== null -> encoder.encodeInline(value.inlineDescriptor).encodeString(content)
            else -> {
                // Unquoted content is tried as Long, then unsigned Long, then Double, then
                // Boolean, and falls back to a string; for example "12" becomes a Long and "1.5" a
                // Double.
                val longOrNull = content.toLongOrNull()
                if (longOrNull != null) {
                    encoder.encodeLong(longOrNull)
                    return
                }

                val ulongOrNull = content.toULongOrNull()
                if (ulongOrNull != null) {
                    // Only values above Long.MAX_VALUE reach here; 18446744073709551615 is written
                    // as the ULong inline long -1, which has the same bit pattern.
                    encoder.encodeInline(ULong.serializer().descriptor).encodeLong(ulongOrNull.toLong())
                    return
                }

                val doubleOrNull = content.toDoubleOrNull()
                if (doubleOrNull != null) {
                    encoder.encodeDouble(doubleOrNull)
                    return
                }

                // Strict parsing accepts only the exact text "true" or "false", so "TRUE" is
                // written as a string.
                val booleanOrNull = content.toBooleanStrictOrNull()
                if (booleanOrNull != null) {
                    encoder.encodeBoolean(booleanOrNull)
                    return
                }
                encoder.encodeString(content)
            }
        }
    }
}
