/*
 * Pairs a tag with an id; default ids come from a shared atomic counter, so the first is 100001.
 */
package app.archive.passworddialog

import java.util.concurrent.atomic.AtomicInteger

data class DialogFragmentTagInfo(val tag: String, val id: Int = counter.incrementAndGet()) {
    companion object {
        private val counter = AtomicInteger(100000)
    }
}
