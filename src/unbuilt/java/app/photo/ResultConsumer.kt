/*
 * Handles results for two screens, chosen by kind, and can also resolve a Java class model. For
 * kind 0, a LabelEvent updates photo selection. For other kinds, a FileOpenEvent replaces the
 * storage file list. resolveClass needs target to be a PackageFragmentLookup to resolve top-level
 * classes.
 */
package app.photo

import descriptors.ClassModel
import app.event.LabelEvent
import functions.ValueConsumer
import javamodel.ClassOrigin
import javamodel.JavaClassModel
import lookup.LookupSource
import model.FileOpenEvent
import providers.PackageFragmentLookup
import storage.browser.StorageFragment

class ResultConsumer(val target: Any, val kind: Int) : ValueConsumer<Any> {

    // Looks a class up through its outer class, or else through the first fragment of its package
    fun resolveClass(javaType: JavaClassModel): ClassModel? {
        val fqName = javaType.fqName()
        if (fqName == null || ClassOrigin.SOURCE != null) {
            val outerClass = javaType.outerClass()
            // Nested classes are found by resolving the outer class first, recursively, and then
            // searching its inner-class scope by name. If any step yields null, the result is
            // null.
            if (outerClass != null) {
                val outerModel = resolveClass(outerClass)
                val innerScope = outerModel?.innerClassesScope()
                val classifier = innerScope?.findClassifier(javaType.name, LookupSource.FROM_JAVA_LOADER)
                if (classifier is ClassModel) {
                    return classifier
                }
            } else if (fqName != null) {
                // Only the first package fragment of the parent package is searched.
                val fragment = (target as PackageFragmentLookup).packageFragments(fqName.parent()).firstOrNull()
                if (fragment != null) {
                    val javaScope = fragment.packageScope.javaScope
                    return javaScope.findClass(javaType.name, javaType)
                }
            }
        }
        return null
    }

    override fun accept(any: Any) {
        when (kind) {
            0 -> {
                any as LabelEvent
                target as PhotoFragment
                target.apply {
                    val vma = photoAdapter
                    val label = any.label

                    // A null label clears every selection and redraws the whole list; otherwise
                    // one item is flipped by path.
                    if (label == null) {
                        vma.items.forEach {
                            it.isSelected = false
                        }
                        vma.notifyDataSetChanged()
                    } else {
                        vma.toggleSelected(label)
                    }
                }
            }
            else -> {
                val e = any as FileOpenEvent
                target as StorageFragment
                target.binding!!.loading.dismiss()
                target.fileAdapter.run {
                    // The old count is saved before clear so that the removal notice covers every
                    // old row; with 5 items it sends notifyItemRangeRemoved(0, 5).
                    val cache = items.size
                    items.clear()
                    notifyItemRangeRemoved(0, cache)
                    submitItems(
                        e.entries,
                        e.location,
                        target.initialFolder == "/storage/emulated/0/ZipExtractor/Extracted"
                    )
                }
            }
        }
    }

}
