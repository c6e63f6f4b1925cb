// Stand-in for the koreference preference library, which is not served: the model class that
// AppPreference extends and KoreferencePropertyProvider records keys on. Its properties live in
// the SharedPreferences it is given.
package jp.torvivik.koreference

import android.content.SharedPreferences

open class KoreferenceModel(internal val sharedPreferences: SharedPreferences) {

    /** Property name to preference key, filled as the delegated properties are set up. */
    val propertyToKeyMap: MutableMap<String, String> = HashMap()
}
