/*
 * Error callback that passes each throwable to wu.a_2.a.d, nothing more.
 */
package app.archive.passworddialog

object ErrorLogConsumer : on.d_2<Throwable> {

    override fun accept(throwable: Throwable) {
        wu.a_2.a.d(throwable)
    }

}
