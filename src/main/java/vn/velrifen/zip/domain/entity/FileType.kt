package vn.velrifen.zip.domain.entity

import vn.velrifen.zip.presentation.widget.Constants

/**
 * type is the selection's type code, one of the Constants.TYPE_ values.
 */
enum class FileType(val type: Int) {
    COMPRESSED(Constants.TYPE_COMPRESSED),
    APK(Constants.TYPE_APK),
    AUDIO(Constants.TYPE_AUDIOS),
    DOCUMENT(Constants.TYPE_DOCUMENTS),
    IMAGE(Constants.TYPE_IMAGES),
    VIDEO(Constants.TYPE_VIDEOS)
}
