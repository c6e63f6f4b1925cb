/*
 * Two unrelated callbacks use the same two untyped fields. As an insets listener they are a top
 * view and a bottom view. As a completer attacher they are an executor and a block to run.
 */
package app.ui

import android.view.View
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import w5.w_2
import y2.b_2
import yads.af_2
import yads.kb0
import yads.mf1
import yads.ye_2

class InsetsPaddingHandler(
    private val first: Any?,
    private val second: Any?,
) : mf1, v3.s_2, b_2.c_2<Any?> {
    override fun a(view: View, insets: v3.i1_2): v3.i1_2 {
        val topView = (first as View)
        val bottomView = (second as View)
        // Only the first view's top padding and the second view's bottom padding follow these
        // insets, and every other side keeps its current value.
        val systemInsets = insets.a.g(647)

        topView.setPadding(
            topView.paddingLeft, systemInsets.b, topView.paddingRight, topView.paddingBottom
        )
        bottomView.setPadding(
            bottomView.paddingLeft, bottomView.paddingTop, bottomView.paddingRight, systemInsets.d
        )

        return v3.i1_2.b
    }

    override fun attachCompleter(completer: b_2.a_2<Any?>): Any? {
        val executor = first as Executor
        val block = second as Function0<*>

        // The same flag goes to the cancellation listener and to the task run on the executor, so
        // both share one cancelled state.
        val cancelled = AtomicBoolean(false)
        val cancellationListener = y8.k0_2(cancelled)
        val directExecutor = y8.i_2.INSTANCE
        // With no completer.c, no listener is added, but the task still runs.
        completer.c?.addListener(cancellationListener, directExecutor)
        executor.execute(w_2(cancelled, completer, block, 1))
        return Unit
    }

    override fun invoke(p1: Any?) = kb0.d(
        this@InsetsPaddingHandler.first as ye_2,
        this@InsetsPaddingHandler.second as Exception,
        p1 as af_2
    )
}
