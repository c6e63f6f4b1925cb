// Stand-in for the koreference preference library, which is not served: the string and boolean
// preference properties AppPreference declares. The key is the property name unless one is given.
package jp.torvivik.koreference

import android.content.SharedPreferences

fun stringPreference(default: String = "", key: String? = null): KoreferenceProperty<String, String> =
    StringPreference(key, default)

fun booleanPreference(default: Boolean, key: String? = null): KoreferenceProperty<Boolean, Boolean> =
    BooleanPreference(key, default)

private class StringPreference(key: String?, defaultValue: String) :
    KoreferenceProperty<String, String>(key, defaultValue) {

    override fun createDelegate(key: String, defaultValue: String): KoreferenceProperty<String, String> =
        StringPreference(key, defaultValue)

    override fun read(preferences: SharedPreferences, key: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    override fun write(editor: SharedPreferences.Editor, key: String, value: String) {
        editor.putString(key, value)
    }
}

private class BooleanPreference(key: String?, defaultValue: Boolean) :
    KoreferenceProperty<Boolean, Boolean>(key, defaultValue) {

    override fun createDelegate(key: String, defaultValue: Boolean): KoreferenceProperty<Boolean, Boolean> =
        BooleanPreference(key, defaultValue)

    override fun read(preferences: SharedPreferences, key: String): Boolean =
        preferences.getBoolean(key, defaultValue)

    override fun write(editor: SharedPreferences.Editor, key: String, value: Boolean) {
        editor.putBoolean(key, value)
    }
}
