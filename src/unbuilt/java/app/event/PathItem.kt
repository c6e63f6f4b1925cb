/*
 * Item that pairs an item path with a name; neither field has a default.
 */
package app.event

data class PathItem(val itemPath: String, val name: String) : Item
