// Stand-in for the koreference preference library, which is not served: the delegate behind each
// preference property, reading and writing the model's SharedPreferences.
package jp.torvivik.koreference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * P is the type stored in SharedPreferences, M the property's type.
 *
 * KoreferencePropertyProvider.provideDelegate is not an operator, so Kotlin takes the value after
 * `by` itself as the delegate. A property is therefore also its own provider: when the compiler
 * does call provideDelegate, createDelegate hands back a property bound to the resolved key; when
 * it does not, a property without an explicit key uses the property name.
 */
abstract class KoreferenceProperty<P, M>(key: String?, defaultValue: M) :
    KoreferencePropertyProvider<P, M>(key, defaultValue), ReadWriteProperty<KoreferenceModel, M> {

    protected abstract fun read(preferences: SharedPreferences, key: String): M

    protected abstract fun write(editor: SharedPreferences.Editor, key: String, value: M)

    override fun getValue(thisRef: KoreferenceModel, property: KProperty<*>): M =
        read(thisRef.sharedPreferences, key ?: property.name)

    override fun setValue(thisRef: KoreferenceModel, property: KProperty<*>, value: M) {
        val editor = thisRef.sharedPreferences.edit()
        write(editor, key ?: property.name, value)
        editor.apply()
    }
}
