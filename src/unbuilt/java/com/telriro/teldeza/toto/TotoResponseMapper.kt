/*
 * Works as a lambda whose kind picks one of four mappings. Kind 0 sends a TotoApiResponse to
 * TotoServiceRepository.handleResponse. Kind 1 turns a list of stored items into b_2 values
 * wrapped in c_2. Kind 2 wraps a map in h_2. Any other kind calls c() on an i_2.
 */
package com.telriro.teldeza.toto

import app.selectedfiles.i_2
import i2.j1_2
import p2.b_2
import p2.c_2
import util.state.update.h_2

// Function object whose behaviour is selected by [kind].
class TotoResponseMapper(@JvmField val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> return TotoServiceRepository.handleResponse(o as TotoApiResponse)
            1 -> {
                val list = o as List<Any>
                val restored = ArrayList<b_2>(list.size)
                val size = list.size
                // Order is kept: the i-th stored item becomes the i-th element of the list passed
                // to c_2.
                for (i in 0 until size) {
                    val item: Any? = list[i]
                    val saver = j1_2.t
                    var value: b_2? = null
                    // A stored false or null restores nothing
                    if (item != false && item != null) {
                        value = saver.b.invoke(item) as b_2
                    }
                    restored.add(value!!)
                }
                return c_2(restored)
            }
            2 -> return h_2(o as Map<Any, Any?>)
            else -> return (o as i_2).c()
        }
    }
}
