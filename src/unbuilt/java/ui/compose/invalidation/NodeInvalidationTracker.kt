/*
 * Keeps two index-paired vector pairs of key and node. scheduleFlush hands androidView.i one block
 * per round that walks the subtree of every recorded node and collects consumer nodes reading the
 * paired key. It then calls updateConsumer once per collected node. Each pair is cleared after its
 * walk, so entries must be added to both vectors of a pair at matching positions. visitSubtreeIf
 * walks with an explicit stack and stops below any provider that supplies the same key.
 */
package ui.compose.invalidation

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView
import checks.Failures
import containers.ObjectVector
import tree.CompatModifierNode
import tree.DelegateHolderNode
import tree.NodeTraversal
import tree.TreeNode

class NodeInvalidationTracker(val androidView: AndroidComposeView) {
    /**
     * Set while a flush is pending, so [scheduleFlush] registers only one callback.
     */
    var isScheduled: Boolean = false

    /**
     * Keys paired by index with [attachedNodes].
     */
    val detachedNodes = ObjectVector<LocalKey<*>>(arrayOfNulls(16))

    /**
     * Nodes whose subtrees are visited for the key at the same index in [detachedNodes].
     */
    val attachedNodes = ObjectVector<CompatModifierNode>(arrayOfNulls(16))

    /**
     * Layout nodes whose subtrees are visited for the key at the same index in [removedNodes].
     */
    val layoutNodes = ObjectVector<TreeNode>(arrayOfNulls(16))

    /**
     * Keys paired by index with [layoutNodes].
     */
    val removedNodes = ObjectVector<LocalKey<*>>(arrayOfNulls(16))

    fun scheduleFlush() {
        if (!isScheduled) {
            isScheduled = true
            androidView.i {
                val nodeKeys = detachedNodes
                val nodes = attachedNodes
                val layoutKeys = removedNodes
                // Reset before the walks, so a scheduleFlush call made while consumers are
                // notified queues a new block instead of being dropped.
                isScheduled = false

                // A set ensures that a consumer reached from several nodes or keys is updated only
                // once per flush.
                val visited = HashSet<CompatModifierNode>()

                // Visit the subtrees of attached layout nodes for their keys.
                val buffer = layoutNodes
                val content = buffer.content
                // Entry i of layoutNodes is walked with the key at index i of removedNodes; a null
                // key is allowed by the cast and passed on as is.
                for (i in 0 until buffer.size) {
                    val removedNode = content[i] as TreeNode
                    val hostLayoutNode = layoutKeys.content[i] as LocalKey<*>?
                    val head = removedNode.nodes.head
                    // A node whose head.o is false is not walked, but it is still cleared below.
                    if (head.o) {
                        visitSubtreeIf(head, hostLayoutNode, visited)
                    }
                }
                // Both vectors of the pair are cleared together, so the indexes stay aligned for
                // the next round.
                layoutNodes.clear()
                layoutKeys.clear()

                // Visit the subtrees of attached modifier nodes for their keys.
                val addedList = nodes.content
                for (i in 0 until nodes.size) {
                    val addedNode = addedList[i] as CompatModifierNode
                    val hostNode = nodeKeys.content[i] as LocalKey<*>?
                    if (addedNode.o) {
                        // Same rule as the layout pass: entry i of attachedNodes pairs with the
                        // key at index i of detachedNodes.
                        visitSubtreeIf(addedNode, hostNode, visited)
                    }
                }
                attachedNodes.clear()
                nodeKeys.clear()

                // Notify every node that reads one of the changed keys.
                for (node in visited) {
                    node.updateConsumer()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun visitSubtreeIf(
            node: Modifier.c_2,
            topMostAncestor: LocalKey<*>?,
            visited: HashSet<CompatModifierNode>,
        ) {
            if (!node.b.o) {
                Failures.illegalState("visitSubtreeIf called on an unattached node")
            }
            val branches = ObjectVector<Modifier.c_2>(arrayOfNulls(16))
            val self = node.b
            // The first branch is node.b.g when that is set; otherwise the children of node.b are
            // pushed.
            val child = self.g
            if (child == null) {
                NodeTraversal.addChildren(branches, self)
            } else {
                branches.add(child)
            }

            // Depth-first walk with branches used as a stack. Each pass pops the last entry, scans
            // it, then pushes its children. The method returns once the stack is empty.
            outer@ while (true) {
                val size = branches.size
                if (size == 0) {
                    return
                }
                val pendingNode = branches.removeAt(size - 1) as Modifier.c_2
                // 0x20 marks nodes that provide or read local values
                if ((pendingNode.e and 0x20) != 0) {
                    // The chain from pendingNode through g is scanned, and each entry with 0x20 in
                    // d starts an inner loop over it and its delegates.
                    var childNode: Modifier.c_2? = pendingNode
                    while (childNode != null) {
                        if ((childNode.d and 0x20) != 0) {
                            var parent: Modifier.c_2? = childNode
                            var next: ObjectVector<Modifier.c_2>? = null
                            while (parent != null) {
                                // A provider that is also a CompatModifierNode, has a
                                // LocalConsumer element and whose readValues contain the key is
                                // collected into visited.
                                if (parent is LocalProviderNode) {
                                    val eventNode = parent as LocalProviderNode
                                    if (eventNode is CompatModifierNode) {
                                        if (eventNode.element is LocalConsumer &&
                                            eventNode.readValues.contains(topMostAncestor)
                                        ) {
                                            visited.add(eventNode)
                                        }
                                    }
                                    // A node providing the key shadows it for its subtree
                                    if (eventNode.providedValues().contains(topMostAncestor)) {
                                        // Jumping to outer skips addChildren for pendingNode and
                                        // abandons the rest of its chain, so nothing below it is
                                        // walked for this key.
                                        continue@outer
                                    }
                                } else if ((parent.d and 0x20) != 0 && parent is DelegateHolderNode) {
                                    val delegate = parent as DelegateHolderNode
                                    var tail = delegate.delegate
                                    var delegateCount = 0
                                    // Only delegates with 0x20 in d count. With exactly one,
                                    // parent becomes it; with more, each goes onto next and parent
                                    // is cleared. For example, delegates A(0x20), B(none), C(0x20)
                                    // first set parent to A, then at C move A to next and add C,
                                    // leaving next=[A, C].
                                    while (tail != null) {
                                        if ((tail.d and 0x20) != 0) {
                                            delegateCount++
                                            if (delegateCount == 1) {
                                                parent = tail
                                            } else {
                                                if (next == null) {
                                                    next = ObjectVector(arrayOfNulls(16))
                                                }
                                                if (parent != null) {
                                                    next.add(parent)
                                                    parent = null
                                                }
                                                next.add(tail)
                                            }
                                        }
                                        tail = tail.g
                                    }
                                    if (delegateCount == 1) {
                                        // Re-examines the single delegate as the new parent
                                        // without popping from next.
                                        continue
                                    }
                                }
                                // NodeTraversal.pop(next) supplies the next parent to examine; the
                                // inner loop ends when it returns null.
                                parent = NodeTraversal.pop(next)
                            }
                        }
                        childNode = childNode.g
                    }
                }
                // Children are pushed only when no provider of the same key was met in this node's
                // chain.
                NodeTraversal.addChildren(branches, pendingNode)
            }
        }
    }
}
