/*
 * On a breadcrumb tap, keeps the crumbs up to the tapped one (position 1 of four keeps two), then
 * loads that path without rebuilding the trail.
 */
package storage.browser

class BreadcrumbClickHandler(
    private val fragment: StorageFragment,
) : (String, Int) -> Unit {
    override fun invoke(path: String, position: Int) {
        val breadcrumbAdapter = fragment.breadcrumbAdapter
        val newItems = breadcrumbAdapter.items.take(position + 1)
        breadcrumbAdapter.items.clear()
        breadcrumbAdapter.items.addAll(newItems)
        breadcrumbAdapter.notifyDataSetChanged()
        fragment.loadFolder(path, false)
    }
}
