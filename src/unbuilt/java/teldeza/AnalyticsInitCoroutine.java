/*
 * Runs one non-suspending step of Analytics initialization. It attaches a session observer to the
 * shared session manager once, then registers an activity lifecycle logger on the application.
 * create copies the lambda for a new continuation, and invoke runs that copy at once with Unit as
 * input.
 */
package teldeza;

import android.app.Application;

import androidx.lifecycle.e0_2;

import audio.ui.ActionConsumer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import logging.ActivityLifeCycleLogger;

import session.SessionManager;
import session.SessionObserver;

@DebugMetadata(c = "com.telriro.teldeza.Analytics$init$2", f = "Analytics.kt", l = {}, m = "invokeSuspend")
public final class AnalyticsInitCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Analytics this$0;

    public AnalyticsInitCoroutine(Analytics analytics, Continuation<? super AnalyticsInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = analytics;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a fresh instance bound to the same Analytics, so one lambda can be started
        // more than once.
        return (Continuation<Unit>) (Continuation) new AnalyticsInitCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((AnalyticsInitCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed input is rethrown here, before any side effect happens.
        ResultKt.throwOnFailure(obj);
        SessionManager instance = (SessionManager) ActionConsumer.instance.sessionManager;
        // getClass throws NullPointerException when the manager is missing, stopping the step
        // before anything is registered.
        instance.getClass();
        e0_2 owner = e0_2.j;
        // The null check keeps repeated runs from adding a second SessionObserver to e0_2.j.g.
        if (instance.observer == null) {
            SessionObserver sessionObserver = new SessionObserver(instance, true);
            instance.observer = sessionObserver;
            owner.g.addObserver(sessionObserver);
        }
        Application application = this.this$0.application;
        ActivityLifeCycleLogger activityLifeCycleLogger = new ActivityLifeCycleLogger();
        // If callbacks is already set, an error is logged instead of registering a second time.
        if (activityLifeCycleLogger.callbacks != null) {
            wu.a_2.b_2 tree = wu.a_2.a;
            tree.p("a");
            tree.c("Trying to register second ActivityLifeCycleLogger");
        } else {
            application.registerActivityLifecycleCallbacks(activityLifeCycleLogger.callbacks = new ActivityLifeCycleLogger.LifecycleCallbacks());
        }
        // Nothing here suspends, so the result is Unit and COROUTINE_SUSPENDED is never returned.
        return Unit.INSTANCE;
    }
}
