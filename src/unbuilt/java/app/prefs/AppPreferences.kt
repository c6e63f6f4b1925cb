/*
 * Exposes four settings as Kotlin properties stored in a SharedPreferences file named after the
 * package. Each property takes its key from the matching entry in the companion's
 * property-reference array, records it in keys, and delegates reads and writes to a typed
 * preference built from a constant and that key. setLastPath and setRunning just assign two of
 * those properties.
 */
package app.prefs

import android.content.Context
import prefs.BooleanPreference
import prefs.IntPreference
import prefs.PreferenceStore
import prefs.StringPreference

class AppPreferences(context: Context) : PreferenceStore(
    context.applicationContext.getSharedPreferences(context.packageName, 0)
) {
    // Each preference registers its property name as its key before the delegate is created
    private val congratulationPref = mProperties[0].name.let { key ->
        keys[key] = key
        BooleanPreference(false, key)
    }
    var isCongratulation: Boolean by congratulationPref

    private val processRunningPref = mProperties[1].name.let { key ->
        keys[key] = key
        BooleanPreference(false, key)
    }
    var processRunning: Boolean by processRunningPref

    private val lastPathPref = mProperties[2].name.let { key ->
        keys[key] = key
        StringPreference("", key)
    }
    var lastPathRenamed: String by lastPathPref

    private val happyMomentCountPref = mProperties[3].name.let { key ->
        keys[key] = key
        IntPreference(0, key)
    }
    var happyMomentCountOnCompression: Int by happyMomentCountPref

    companion object {
        /**
         * Array order must match the mProperties[i] lookups above; swapping entries would give a
         * property another's key and so another stored value. The companion is initialized before
         * any instance, so the array already exists when those fields read it.
         */
        private val mProperties =
            arrayOf(
                AppPreferences::isCongratulation,
                AppPreferences::processRunning,
                AppPreferences::lastPathRenamed,
                AppPreferences::happyMomentCountOnCompression
            )
    }

    fun setLastPath(path: String) {
        lastPathRenamed = path
    }

    fun setRunning(running: Boolean) {
        processRunning = running
    }
}
