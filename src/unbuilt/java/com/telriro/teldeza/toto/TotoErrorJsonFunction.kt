/*
 * Works as a one-argument lambda with two behaviours. Kind 0 passes a Throwable to
 * TotoServiceRepository.handleFailure and returns its result. Any other kind changes the builder
 * it receives and returns Unit.
 */
package com.telriro.teldeza.toto

import app.json.f_2
import ps.b_2
import ps.d_2
import serializers.Dynamic_ServerDrivenSerializer

// Function object whose behaviour is selected by [kind].
class TotoErrorJsonFunction(@JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            // If the argument is not a Throwable, this cast throws ClassCastException before
            // handleFailure is reached.
            0 -> return TotoServiceRepository.handleFailure(o as Throwable)
            else -> {
                // Configures the Json builder and its serializers module
                val builder = o as f_2
                builder.c = true
                builder.d = true
                val moduleBuilder = d_2()
                // Registers Dynamic_ServerDrivenSerializer for Any, so values typed as Any go
                // through that serializer.
                moduleBuilder.a(Any::class, Dynamic_ServerDrivenSerializer)
                builder.j = b_2(
                    moduleBuilder.a,
                    moduleBuilder.b,
                    moduleBuilder.c,
                    moduleBuilder.d,
                    moduleBuilder.e,
                    moduleBuilder.f
                )
                return Unit
            }
        }
    }
}
