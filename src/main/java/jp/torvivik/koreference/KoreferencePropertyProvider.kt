/*
 * Backs model properties through Kotlin's provideDelegate operator: it resolves the key, records
 * the property-to-key mapping on the model, then lets the subclass build the delegate.
 */
package jp.torvivik.koreference

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * @param key key name of preference key If null use property name.
 */
abstract class KoreferencePropertyProvider<P, M>(
        val key: String? = null,
        val defaultValue: M
) {
    abstract fun createDelegate(key: String, defaultValue: M): KoreferenceProperty<P, M>

    fun provideDelegate(thisRef: KoreferenceModel, prop: KProperty<*>): ReadWriteProperty<KoreferenceModel, M> {
        val propName = prop.name
        // With key null, a property named age gets the key "age".
        val key = key ?: propName
        thisRef.propertyToKeyMap[propName] = key
        return createDelegate(key, defaultValue)
    }
}
