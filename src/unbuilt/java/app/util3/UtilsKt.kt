/*
 * Helpers for several separate jobs: throwing an IllegalArgumentException that names a null
 * argument chosen by index, finding an alignment line's position for a layout node, decoding a
 * source into a String, encoding a range of characters into a buffer, and unwrapping one wrapper
 * type. The functions share no state and need no call order.
 */
package app.util3

import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import kotlin.math.min
import y1.i0_2

// Reports a null argument passed to a @NotNull parameter of TypeCheckerProcedureCallbacksImpl.
fun throwNotNullArgumentException(argumentIndex: Int) {
    // One index picks both names, e.g. 4 gives parameter "b" of assertEqualTypeConstructors; an
    // index outside 1–11 falls back to "a" of assertEqualTypes.
    when (argumentIndex) {
        1, 4 -> "b"
        2, 7 -> "typeCheckingProcedure"
        5, 10 -> "subtype"
        6, 11 -> "supertype"
        8 -> "type"
        9 -> "typeProjection"
        else -> "a"
    }.let { argName ->
        when (argumentIndex) {
            3, 4 -> "assertEqualTypeConstructors"
            5, 6, 7 -> "assertSubtype"
            8, 9 -> "capture"
            10, 11 -> "noCorrespondingSupertype"
            else -> "assertEqualTypes"
        }.let { methodName ->
            "Argument for @NotNull parameter '%s' of %s.%s must not be null".format(
                argName,
                "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl",
                methodName
            )
        }
    }.let { message ->
        throw IllegalArgumentException(message)
    }
}

// Returns Int.MIN_VALUE when the alignment line position is not known.
fun calculateAlignmentLine(
    layoutNode: i0_2,
    alignmentLine: w1.a_2
): Int {
    val layoutDelegate = layoutNode.s0()
    val child = layoutNode.l0()
    if (child == null) {
        v1.a_2.b(
            "Child of $layoutNode cannot be null when calculating " +
                "alignment line"
        )
    }
    return when {
        // A line missing from the delegate's map is asked of the child; the two flags are set only
        // around the C0 call and reset right after it.
        !layoutDelegate.r().containsKey(alignmentLine) -> {
            val linePos = child!!.F(alignmentLine)
            if (linePos != Int.MIN_VALUE) {
                child.k = true
                layoutNode.l = true
                layoutNode.C0()
                child.k = false
                layoutNode.l = false
                // For a w1.h_2 line the low half is added, otherwise the high half, e.g. linePos 5
                // with a low half of 20 gives 25.
                val linePosInOwner = child.v0()
                // The position packs x in the high 32 bits and y in the low 32 bits.
                val pos = linePos +
                    if (alignmentLine is w1.h_2) {
                        (linePosInOwner and 0xffffffffL).toInt()
                    } else {
                        (linePosInOwner shr 32).toInt()
                    }
                pos
            } else {
                Int.MIN_VALUE
            }
        }
        else -> {
            val currentLinePos = layoutDelegate.r()[alignmentLine]
            when (currentLinePos) {
                // A key mapped to null still yields Int.MIN_VALUE.
                null -> Int.MIN_VALUE
                else -> currentLinePos
            }
        }
    }
}


fun CharsetDecoder.readString(source: fs.i_2): String {
    // The Long is clamped to Int.MAX_VALUE before toInt, so the capacity cannot wrap to a negative
    // number.
    val sb = StringBuilder(min<Long>(Integer.MAX_VALUE.toLong(), source.buffer.d).toInt())
    // One charset takes a single call to build the text; any other has its bytes read and decoded
    // with charset().
    if (charset() == or.a_2.b) {
        sb.append(fs.j.b(source))
    } else {
        vm.a_2.a(source)
        val bytes = ab.d_2.c(source, -1)
        gs.a_2.d
        sb.append(String(bytes, charset()))
    }
    return sb.toString()
}


fun CharsetEncoder.encodeToBuffer(input: CharSequence, startIndex: Int, endIndex: Int): fs.a_2 {
    val buffer = fs.a_2()
    var index = startIndex
    // If startIndex is not below endIndex, an empty buffer is returned.
    while (index < endIndex) {
        val bytes = um.a_2.a(this, input, index, endIndex)
        buffer.q(bytes.size, bytes)
        val written = bytes.size
        check(written >= 0)
        index += written
    }
    return buffer
}


fun Any?.unwrap(): Any? {
    // Anything that is not an rr.u_2 is returned unchanged, null included.
    return if (this is rr.u_2) {
        ho.r_2.a(a)
    } else {
        this
    }
}
