package vn.velrifen.zip.domain.entity

import java.io.Serializable

/**
 * One page of the introduction, read from assets/data_introduction.json: image is the name of a
 * drawable, content the text under it.
 */
data class Introduction(
    val image: String = "",
    val content: String = ""
) : Serializable
