/*
 * Handles a row checkbox change: toggles selection at index, then fetches details for the clicked
 * file's path off the caller's thread and passes them to LoadDirectoryConsumer. The subscription
 * goes into the fragment's disposables.
 */
package app.download

import action.LoadDirectoryConsumer
import model.FileClick
import rx.ObservableUtils
import storage.browser.FileListAdapter

class SelectionHandler(val adapter: FileListAdapter, val fragment: DownloadFragment): (FileClick, Int) -> Unit {
    override fun invoke(click: FileClick, index: Int) {
        adapter.toggleSelection(index)
        fragment.run {
            fragment.disposables.add(ObservableUtils.subscribeAsync(fragment.repositoryLazy.fileDetails(click.file.path()), LoadDirectoryConsumer(fragment, 1)))
        }
    }//end of invoke()
}//end of SelectionHandler
