/*
 * Item whose fields all have defaults, so ItemState() gives an unselected, empty state.
 */
package app.event

data class ItemState(val isSelected: Boolean = false, val label: String = "", val isCompleted: Boolean = false, val description: String = "", val count: Int = 0, val itemPath: String = "") : Item
