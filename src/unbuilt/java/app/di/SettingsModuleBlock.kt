/*
 * In mode 0 AppViewModel is registered as a Factory definition, so ViewModelFactoryBlock builds a
 * new view model for each request. Any other mode rebuilds a value from a saved two-element list.
 */
package app.di

import app.viewmodel.AppViewModel
import i2.i_2
import i2.j1_2
import i2.y1_2

class SettingsModuleBlock(
    private val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any = when (mode) {
        0 -> {
            (arg as ut.a_2)
            arg.a(
                st.a_2(
                    qt.a_2(
                        xt.b_2.c,
                        AppViewModel::class,
                        ViewModelFactoryBlock(),
                        qt.b_2.Factory,
                    ),
                )
            )
            Unit
        }

        else -> {
            val list = (arg as List<*>)
            // The first element must be a non-null String, or the !! throws. For example, ["tab",
            // false] yields i_2.b_2("tab", null).
            val first = (list[0] as String?)!!
            val second = list[1]
            val saver = j1_2.i
            // a stored false or null means there was nothing to restore
            val restored = if (second != false && second != null) saver.b.invoke(second) as y1_2 else null
            i_2.b_2(first, restored)
        }
    }
}
