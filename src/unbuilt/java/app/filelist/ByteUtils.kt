/*
 * Provides byte and traversal helpers alongside a transformation. The companion reads an exact
 * number of bytes from a buffered source, either a given count or everything available when the
 * count is -1. It also walks a semantics tree depth-first and reports each visible, enabled,
 * vertically scrollable node with its window bounds and nesting depth. transform copies the raw
 * data behind a frame drawable's decoder into a byte array and wraps it as a bytes resource.
 * readByteArray validates the count and then delegates to readExactBytes, which fills the source's
 * own buffer through request or require before copying out.
 */
package app.filelist

import aj.Exceptions
import cr.RectRounding
import app.compose.scroll.ReceiverForwarder
import app.compose.scroll.ScrollCaptureState
import f2.ConfigLookup
import f2.NodeVisibility
import f2.SemanticsActions
import f2.SemanticsNode
import f2.SemanticsProperties
import fs.BufferChecks
import fs.BufferSource
import g9.LayoutBounds
import ib.ByteBufferUtil
import java.io.EOFException
import java.nio.Buffer
import ma.Options
import oa.Resource
import q0.MutableVector
import wa.BytesResource
import za.FrameDrawable

class ByteUtils : Transformation {

    companion object {

        @JvmStatic
        fun BufferSource.readByteArray(byteCount: Int): ByteArray {
            val count = byteCount.toLong()
            if (count < 0L) {
                throw IllegalArgumentException("byteCount ($count) < 0")
            }
            return readExactBytes(byteCount)
        }

        @JvmStatic
        fun BufferSource.readExactBytes(byteCount: Int): ByteArray {
            var length = byteCount
            // A count of -1 means read the whole source. The loop keeps requesting more, doubling
            // the request each time, until the buffer holds at least Int.MAX_VALUE bytes or the
            // source runs out. Reaching that size fails, because no array can hold it.
            if (length == -1) {
                var count = Int.MAX_VALUE.toLong()
                while (buffer.size < Int.MAX_VALUE.toLong() && request(count)) {
                    count *= 2L
                }

                if (buffer.size >= Int.MAX_VALUE.toLong()) {
                    error("Can't create an array of size ${buffer.size}")
                }

                length = buffer.size.toInt()
            } else {
                // For a fixed count, the whole amount is made available in the buffer before the
                // array is allocated.
                require(length.toLong())
            }

            val result = ByteArray(length)
            val internalBuffer = buffer

            BufferChecks.checkOffsetAndCount(length.toLong(), 0, length.toLong())
            var offset = 0

            // A read may return fewer bytes than asked, so the loop advances the offset until the
            // array is full.
            while (offset < length) {
                val read = internalBuffer.readAtMostTo(offset, result, length)
                if (read == -1) {
                    throw EOFException("Source exhausted before reading $length bytes. Only $read bytes were read.")
                }
                offset += read
            }
            return result
        }

        @JvmStatic
        fun SemanticsNode.forEachNode(depth: Int, action: ReceiverForwarder) {
            // Pending nodes are taken from the end of the vector, so the walk is depth-first and
            // starts from this node's children.
            val queue = MutableVector(arrayOfNulls<SemanticsNode>(16))
            var children = getChildren(false, false)
            while (true) {
                queue.addAll(queue.size, children)
                while (true) {
                    val size = queue.size
                    if (size == 0) {
                        return
                    }
                    val node = queue.removeAt(size - 1) as SemanticsNode
                    // Hidden and disabled nodes are dropped together with their whole subtree.
                    if (NodeVisibility.isHidden(node)) {
                        continue
                    }
                    val config = node.config
                    if (config.props.contains(SemanticsProperties.Disabled)) {
                        continue
                    }
                    val coordinator = node.findCoordinator()
                        ?: throw Exceptions.of("Expected semantics node to have a coordinator.")
                    val bounds = RectRounding.roundToIntRect(LayoutBounds.boundsInWindow(coordinator))
                    // Nodes with empty bounds are skipped together with their children.
                    if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                        val scrollByOffsetAction = ConfigLookup.getOrNull(config, SemanticsActions.ScrollByOffset)
                        val scrollAxisRange = ConfigLookup.getOrNull(config, SemanticsProperties.VerticalScrollAxisRange)
                        // A node counts as scrollable only when it has a scroll-by-offset action
                        // and a vertical range whose maximum is above zero. It is reported one
                        // level deeper, and its subtree is walked by recursion at that depth
                        // instead of being queued here.
                        if (scrollByOffsetAction != null && scrollAxisRange != null &&
                            (scrollAxisRange.maxValue.invoke() as Number).toFloat() > 0f
                        ) {
                            val childDepth = depth + 1
                            action.invoke(ScrollCaptureState(node, childDepth, bounds, coordinator))
                            node.forEachNode(childDepth, action)
                            continue
                        }
                        // A non-scrollable node passes its children on at the same depth; the
                        // break returns to the outer loop, which appends them to the queue.
                        children = node.getChildren(false, false)
                        break
                    }
                }
            }
        }
    }

    override fun transform(source: Resource, options: Options): Resource {
        val byteBuffer = (source.get() as FrameDrawable).state.frameLoader.decoder.rawData.asReadOnlyBuffer()

        val backingArray = if (!byteBuffer.isReadOnly && byteBuffer.hasArray()) {
            ByteBufferUtil.BackingArray(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit())
        } else {
            null
        }
        val array = if (backingArray != null && backingArray.offset == 0 && backingArray.length == backingArray.bytes.size) {
            // Zero-copy optimization: The ByteBuffer perfectly wraps the entire underlying array.
            byteBuffer.array()
        } else {
            // Fallback: Manual copy for direct buffers, sliced buffers, or partial views.
            val readOnlyBuffer = byteBuffer.asReadOnlyBuffer()
            // The copy is sized by the buffer's limit and filled from position zero, so it holds
            // every byte up to the limit.
            ByteArray(readOnlyBuffer.limit()).also {
                (readOnlyBuffer as Buffer).position(0)
                readOnlyBuffer.get(it)
            }
        }

        return BytesResource(array)
    }
}
