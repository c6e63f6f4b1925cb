/*
 * Error callback that hands every throwable to wu.a_2.a.d and does nothing else.
 */
package app.archive.passworddialog

object ThrowableLogConsumer : on.d_2<Throwable> {

    override fun accept(throwable: Throwable) {
        wu.a_2.a.d(throwable)
    }

}
