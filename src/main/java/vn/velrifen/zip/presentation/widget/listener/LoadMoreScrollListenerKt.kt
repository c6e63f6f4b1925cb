/*
 * Checks whether a page key, numeric or text, marks the first page.
 */
@file:JvmName("LoadMoreScrollListenerKt")

package vn.velrifen.zip.presentation.widget.listener

fun Int.isFirstPage(): Boolean {
    return this == LoadMoreScrollListener.PAGE_BEGIN
}

fun String.isFirstPage(): Boolean {
    return this == ""
}
