/*
 * Hands each received FileListItem list straight to owner.renderStorageItems.
 */
package actions

import on.Consumer

internal class ListUpdateConsumer(private val owner: MainFragment) : Consumer<List<FileListItem>> {
    override fun accept(value: List<FileListItem>) {
        owner.renderStorageItems(value)
    }
}
