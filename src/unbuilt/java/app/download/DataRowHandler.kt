/*
 * Handles a tap on a file row by opening a folder as a new directory or opening a file.
 */
package app.download

import model.FileDetail

class DataRowHandler(private val fragment: DownloadFragment): (FileDetail) -> Unit {

    override fun invoke(data: FileDetail) {

        if(data.isFolder) {
            // Folders with a count of 0 and rows without a path do nothing.
            if(data.count > 0) data.path?.run {
                fragment.loadDirectory(this)
                fragment.pathAdapter.addItem(this, data.label?.trim()?:"")
            }
        } else data.path?.run {
            fragment.openFile(this)
        }

    }//end of invoke()
}//end of DataRowHandler
