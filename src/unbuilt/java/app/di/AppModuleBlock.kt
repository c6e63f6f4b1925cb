/*
 * With mode 0 this registers three singleton definitions, for ZipApplication, AppDatabase and
 * LocalFileStore, each paired with the block that creates it. The AppDatabase and LocalFileStore
 * definitions both go through DatabaseProvider's creation path, so they share the instance kept in
 * AppDatabase.instance. Any other mode formats a map entry as text, with arrays shown element by
 * element. For example, key "ids" with arrayOf(1, 2) gives "ids : [1, 2]".
 */
package app.di

import app.selectedfiles.LocalFileStore
import vn.velrifen.zip.ZipApplication
import vn.velrifen.zip.presentation.database.AppDatabase

class AppModuleBlock(
    private val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any = when (mode) {
        0 -> {
            (arg as ut.a_2)
            arg.a(
                st.e_2(
                    qt.a_2(
                        xt.b_2.c,
                        ZipApplication::class,
                        SingleDefinitionBlock(0),
                        qt.b_2.Singleton,
                    ),
                )
            )
            arg.a(
                st.e_2(
                    qt.a_2(
                        xt.b_2.c,
                        AppDatabase::class,
                        DatabaseFactory(),
                        qt.b_2.Singleton,
                    ),
                )
            )
            // LocalFileStore is bound to DatabaseProvider, so the first request for it also builds
            // the shared database.
            arg.a(
                st.e_2(
                    qt.a_2(
                        xt.b_2.c,
                        LocalFileStore::class,
                        DatabaseProvider(),
                        qt.b_2.Singleton,
                    ),
                )
            )
            Unit
        }

        else -> {
            "${(arg as Map.Entry<*, *>).key} : ${arg.value.run { if (this is Array<*>) contentToString() else this }}"
        }
    }
}
