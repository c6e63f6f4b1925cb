/*
 * Given an item, subscribes to the repository's observeFile for that file's key with a
 * ListReloadAction on the fragment. It keeps that subscription in the fragment's disposables, then
 * flips the item's checked state in the adapter by path.
 */
package app.compressed

import listactions.ListReloadAction
import model.AudioFile
import model.AudioItem
import rxdisposables.Disposable
import rxutil.ObservableUtils

/**
 * Handles item selection in the file list.
 */
class ItemSelectHandler(
	private val fragment: CompressedFilesFragment,
	private val adapter: DocumentListAdapter
) : Function2<AudioItem, Int, Unit> {

	override fun invoke(item: AudioItem, position: Int) {
		val doc: AudioFile = item.file
		val dis: Disposable = ObservableUtils.applyDefaults(
			fragment.viewModelLazy.value.observeFile(doc.key()),
			ListReloadAction(fragment, 1)
		)
		fragment.disposables.add(dis)
		adapter.toggleSelection(doc.path)
	}
}
