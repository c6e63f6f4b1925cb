/*
 * Marker value that, as the last list item, shows the loading row.
 */
package vn.velrifen.zip.presentation.widget.listener

class LoadingItem
