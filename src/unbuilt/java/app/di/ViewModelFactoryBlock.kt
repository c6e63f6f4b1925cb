/*
 * Each call returns a fresh AppViewModel once both arguments cast to the expected types.
 */
package app.di

import app.viewmodel.AppViewModel

class ViewModelFactoryBlock : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any = (p1 as zt.a_2)
        .let { (p2 as vt.a_2).run { AppViewModel() } }
}
