/*
 * Enumerates four display states: content, loading, empty and error.
 */
package vn.velrifen.zip.presentation.widget.state

enum class LoadState {
	CONTENT,
	LOADING,
	EMPTY,
	ERROR
}
