/*
 * Builds a Json instance by seeding a JsonBuilder with the settings and module of Json.Default,
 * applying the caller's changes, checking the indent against the print mode and packing the result
 * into a BuilderConfig. A non-empty serializers module is also passed to
 * ConfigurationModuleCollector through dumpTo before the Json is returned.
 */
package app.json

import app.json.internal.ConfigurationModuleCollector
import kotlinx.serialization.modules.EmptySerializersModule

fun buildJson(builderAction: JsonBuilder.() -> Unit): Json {
    val default = Json.Default
    val builder = JsonBuilder()
    val defaultConfiguration = default.configuration
    builder.allowStructuredMapKeys = defaultConfiguration.allowStructuredMapKeys
    builder.isLenient = defaultConfiguration.isLenient
    builder.encodeDefaults = defaultConfiguration.encodeDefaults
    builder.prettyPrint = defaultConfiguration.prettyPrint
    val defaultIndent = defaultConfiguration.indent
    builder.indent = defaultIndent
    builder.classDiscriminator = defaultConfiguration.classDiscriminator
    builder.classDiscriminatorMode = defaultConfiguration.classDiscriminatorMode
    builder.useArrayPolymorphism = defaultConfiguration.useArrayPolymorphism
    builder.ignoreUnknownKeys = defaultConfiguration.ignoreUnknownKeys
    builder.serializersModule = default.serializersModule
    // Runs after the defaults are copied, so the caller can override any of them.
    builder.builderAction()

    // The checks below look at the indent configured on the builder
    if (builder.prettyPrint) {
        // With pretty printing, every indent character must be a space, tab, carriage return or
        // newline; a tab passes, while "  x" makes require throw IllegalArgumentException.
        builder.indent.forEach {
            require((it == ' ' || it == '\t' || it == '\r' || it == '\n')) {
                "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ${builder.indent}"
            }
        }
    } else {
        // Without pretty printing, the indent must stay exactly four spaces, so setting any other
        // indent on its own is rejected.
        require(builder.indent == "    ") {
            "Indent should not be specified when default printing mode is used"
        }
    }

    val configuration = BuilderConfig(
        builder.allowStructuredMapKeys,
        builder.encodeDefaults,
        builder.ignoreUnknownKeys,
        builder.prettyPrint,
        builder.isLenient,
        builder.indent,
        builder.classDiscriminator,
        builder.useArrayPolymorphism,
        builder.classDiscriminatorMode
    )

    val module = builder.serializersModule

    val json = Json(configuration, module)

    if (module == EmptySerializersModule()) {
        return json
    }

    module.dumpTo(ConfigurationModuleCollector(configuration))
    return json
}
