/*
 * Four routines are chosen by mode. Mode 0 returns the running ZipApplication, mode 1 converts
 * each item of a list, and mode 2 compares two colon-separated strings by their leading number.
 * Any other mode copies saved states into a holder map and removes empty ones. Modes 0 and 1 read
 * a scope from p1, while the last mode reads everything from p2.
 */
package app.di

import android.app.Application
import i2.j1_2
import p2.c_2
import vn.velrifen.zip.ZipApplication
import util.state.update.h_2
import util.state.update.j
import util.state.update.r_2

class SingleDefinitionBlock(
    private val mode: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (mode) {
        0 -> {
            val scope = (p1 as zt.a_2)

            val application = try {
                scope.b(
                    Application::class,
                    null,
                    null
                ) as Application
            } catch (e: rt.e_2) {
                // A failed lookup is rethrown as ht.a_2 with a setup hint instead of the lookup
                // error.
                throw ht.a_2("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
            }
            // This throws ClassCastException if the Application found is not a ZipApplication.
            application as ZipApplication
        }

        1 -> {
            val scope = (p1 as r_2)
            val items = (p2 as c_2).b
            items.map { j1_2.a(it, j1_2.t, scope) }
        }

        // Only the text before the first colon counts, so "12:30" against "9:05" gives 12 - 9 = 3.
        // A string with no colon is parsed whole, and a non-numeric head throws
        // NumberFormatException.
        2 -> {
            (p1 as String).split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
                .minus(
                    (p2 as String).split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
                )
        }

        else -> {
            val holder = (p2 as h_2)
            val savedStates = holder.b
            val registries = holder.c
            val keys = registries.b
            val values = registries.c
            val metadata = registries.a
            val lastIndex = metadata.size - 2
            // each metadata word holds 8 one-byte slots; a byte below 0x80 marks an occupied slot
            if (lastIndex >= 0) {
                var group = 0
                while (true) {
                    var slots = metadata[group]
                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // This gives 8 for every group before lastIndex and 7 for the last one.
                        // With lastIndex 1, group 0 gives inv(-1) = 0, whose top bit is 0, while
                        // group 1 gives inv(0) = -1, whose top bit is 1.
                        val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                        for (offset in 0 until slotCount) {
                            if ((slots and 0xffL) < 128L) {
                                val index = (group shl 3) + offset
                                val key = keys[index]
                                val state = (values[index] as j).c()
                                // An empty state removes any earlier saved value for that key
                                // instead of storing an empty one.
                                if (state.isEmpty()) {
                                    savedStates.remove(key)
                                } else {
                                    savedStates.put(key, state)
                                }
                            }
                            slots = slots shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (group == lastIndex) {
                        break
                    }
                    group++
                }
            }
            // When no state remains, the result is null rather than an empty map.
            if (savedStates.isEmpty()) null else savedStates
        }
    }
}
