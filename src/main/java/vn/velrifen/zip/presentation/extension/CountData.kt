package vn.velrifen.zip.presentation.extension

/**
 * A currentCount of -1 marks an empty value, so the default instance is empty.
 */
data class CountData(
    val rootFileName: String = "",
    val currentCount: Int = -1
) {
    fun isNotEmpty(): Boolean {
        return currentCount != -1
    }
}
