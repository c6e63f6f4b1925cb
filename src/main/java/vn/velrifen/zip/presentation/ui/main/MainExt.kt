/*
 * Builds one clickable row per storage folder inside a given layout.
 */
package vn.velrifen.zip.presentation.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemMainStorageBinding
import vn.velrifen.zip.domain.entity.StorageFileData
import vn.velrifen.zip.presentation.extension.click

fun List<StorageFileData>.showStorageList(rootLayout: ViewGroup, onItemClick: (item: StorageFileData) -> Unit) {
    // Clearing first means that repeated calls replace the rows instead of adding duplicates.
    rootLayout.removeAllViews()
    forEach { folder ->
        ItemMainStorageBinding.inflate(
            LayoutInflater.from(rootLayout.context), rootLayout, false
        ).apply {
            iconFolder.setImageResource(
                when (folder.name) {
                    "ZipExtractor", "ZipPro" -> {
                        R.drawable.ic_folder_ze2
                    }
                    else -> {
                        R.drawable.ic_folder
                    }
                }
            )
            tvFolderName.text = folder.name
            tvNumberItems.text = folder.getNumberFileInDir(rootLayout.context)
            root.click { onItemClick.invoke(folder) }
                // The binding is inflated with attachToRoot false, so this explicit add is the
                // only place the row joins the layout.
                rootLayout.addView(root)
        }
    }
}
