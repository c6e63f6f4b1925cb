/*
 * Defines the eight categories of the home screen. Each category pairs a drawable and a string
 * resource with a lambda that builds its screen. moveToFragment runs that lambda, so every call
 * returns a new fragment instead of reusing one. The extracted category has no fragment of its own
 * and opens StorageFragment at StorageFragment.EXTRACTED_PATH.
 */
package vn.velrifen.zip.domain.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import vn.velrifen.zip.R
import vn.velrifen.zip.presentation.ui.apk.APKFragment
import vn.velrifen.zip.presentation.ui.audio.AudioFragment
import vn.velrifen.zip.presentation.ui.compressed.CompressedFragment
import vn.velrifen.zip.presentation.ui.document.DocumentFragment
import vn.velrifen.zip.presentation.ui.download.DownloadFragment
import vn.velrifen.zip.presentation.ui.photo.PhotoFragment
import vn.velrifen.zip.presentation.ui.storage.StorageFragment
import vn.velrifen.zip.presentation.ui.video.VideoFragment

/**
 * One category of the home screen: its icon, its name and the screen it opens.
 */
data class FileFormat(
    @DrawableRes val icon: Int,
    @StringRes val name: Int,
    private val createFragment: () -> Fragment
) {
    fun moveToFragment(): Fragment = createFragment()
}

val listFileFormat: List<FileFormat> = listOf(
    FileFormat(R.drawable.icon_compressed, R.string.text_compressed) { CompressedFragment.newInstance() },
    FileFormat(R.drawable.icon_extracted, R.string.text_extracted) {
        StorageFragment.newInstance(StorageFragment.EXTRACTED_PATH)
    },
    FileFormat(R.drawable.ic_documents, R.string.text_documents) { DocumentFragment.newInstance() },
    FileFormat(R.drawable.ic_video, R.string.text_videos) { VideoFragment.newInstance() },
    FileFormat(R.drawable.ic_images, R.string.text_photos) { PhotoFragment.newInstance() },
    FileFormat(R.drawable.ic_voice, R.string.text_audios) { AudioFragment.newInstance() },
    FileFormat(R.drawable.ic_apk, R.string.text_apk) { APKFragment.newInstance() },
    FileFormat(R.drawable.ic_download, R.string.text_download) { DownloadFragment.newInstance() }
)
