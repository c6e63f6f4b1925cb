package vn.velrifen.zip.domain.entity

enum class FileType {
    COMPRESSED, APK, AUDIO, DOCUMENT, IMAGE, VIDEO
}
