package compose.util

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.c_2
import compose.util.e_2

// Moves the bits into the three-bit group that belongs to the given index
fun computeShift(bits: Int, digitIndex: Int): Int = bits shl (digitIndex % 10 * 3 + 1)

// Remembers the lambda holder for the key and swaps in a changed block, invalidating its readers
fun rememberKeyed(key: Int, block: Function<*>, composer: Composer): e_2 {
    var remembered = composer.rememberedValue()
    // The key is used only when the holder is first created; later calls return the stored holder.
    if (remembered == Composer.Empty) {
        remembered = e_2(key, true, block)
        composer.updateRememberedValue(remembered)
    }
    val lambda = remembered as e_2
    // A block equal to the stored one leaves the holder and its readers untouched.
    if (lambda.d != block) {
        val hadNoBlock = lambda.d == null
        lambda.d = block
        // Setting the first block never invalidates, and a replacement invalidates only while c is
        // true.
        if (!hadNoBlock && lambda.c) {
            val scope: RecomposeScope? = lambda.e
            if (scope != null) {
                scope.invalidate()
                // Cleared after invalidating, so the next change does not invalidate the same
                // scopes again.
                lambda.e = null
            }
            val scopes = lambda.f
            if (scopes != null) {
                for (index in 0 until scopes.size) {
                    scopes[index].invalidate()
                }
                scopes.clear()
            }
        }
    }
    return lambda
}

// A missing scope can always be replaced; otherwise both must be the same kind and match
fun areEquivalent(a: RecomposeScope?, b: RecomposeScope?): Boolean {
    if (a != null) {
        if (a is c_2 && b is c_2) {
            if (!a.b() || a == b || a.c == b.c) {
                return true
            }
        }
        return false
    }
    // A null a matches any b, including null.
    return true
}
