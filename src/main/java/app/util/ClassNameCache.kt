/*
 * Memoizes each class's JVM name in a shared concurrent map, filling it on first lookup.
 */
package app.util

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

@JvmField
val nameCache = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.getCachedName(): String {
    var name = nameCache[this]
    if (name == null) {
        name = this.java.name
        nameCache[this] = name
    }
    return name!!
}
