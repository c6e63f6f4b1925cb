/*
 * Ignores its input and returns the repository's update result for an item entity built from the
 * stored path.
 */
package actions

import entities.ItemEntity
import functions.Mapper
import vn.velrifen.zip.presentation.ui.main.MainActivity

class LoadItemMapper<T, R>(
    private val path: String,
    private val activity: MainActivity
) : Mapper {

    override fun apply(o: Any?): Any {
        return activity.repositoryLazy.value.updateItem(ItemEntity.fromPath(path))
    }
}
