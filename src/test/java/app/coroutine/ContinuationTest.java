/*
 * Exercises coroutine continuations through a recording completion that stores whatever
 * `resumeWith` delivers. `EmptyContextSuspend` and `ContextSuspend` must report their context and
 * pass a value or a failure straight to that completion. The `SuspendLambda` subclass must print
 * differently depending on whether it has a completion. It must also route both outcomes through
 * `invokeSuspend` to the completion.
 */
package app.coroutine;

import static org.junit.Assert.*;

import app.lambda.SuspendLambda;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class ContinuationTest {
    /**
     * Terminal continuation with no behaviour of its own: the last `resumeWith` call overwrites
     * `result`, so each check reads only the latest outcome.
     */
    static class Completion implements Continuation<Object> {
        Object result;

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    static class Lambda extends SuspendLambda implements Function1<Object, Object> {
        Lambda(Continuation<Object> completion) {
            // The 1 matches the single argument of the `Function1` this class implements, which is
            // what the test expects `toString` to show when there is no completion.
            super(1, completion);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            // A `Result.Failure` is rethrown here as its exception, yet the test expects the
            // completion to receive a failure holding that same exception, so the wrapping happens
            // outside this method.
            ResultKt.throwOnFailure(result);
            return result;
        }

        @Override
        public Object invoke(Object value) {
            return value;
        }
    }

    /**
     * A continuation resumes once, so the value and the failure each get a new one.
     */
    static void assertPassesThrough(java.util.function.Function<Completion, Continuation<Object>> suspend) {
        Completion completion = new Completion();
        // A plain value such as 7 counts as a successful result and must arrive unchanged.
        suspend.apply(completion).resumeWith(7);
        assertEquals(7, completion.result);
        Exception failure = new java.io.IOException();
        // `createFailure` wraps the exception in a `Result.Failure`; the check then unwraps it and
        // compares identity, not equality.
        suspend.apply(completion).resumeWith(ResultKt.createFailure(failure));
        assertSame(failure, ((Result.Failure) completion.result).exception);
    }

    @Test
    public void emptyContextSuspendPassesValuesAndFailures() {
        // Without a supplied context, the continuation must report the shared empty context
        // instance.
        assertSame(EmptyCoroutineContext.INSTANCE, new EmptyContextSuspend(new Completion()).getContext());
        assertPassesThrough(EmptyContextSuspend::new);
    }

    @Test
    public void contextSuspendPassesValuesAndFailures() {
        // An anonymous element with its own anonymous key gives a context distinct from every
        // other, so `assertSame` proves the exact object is handed back.
        CoroutineContext context = new AbstractCoroutineContextElement(new CoroutineContext.Key<CoroutineContext.Element>() {}) {};
        assertSame(context, new ContextSuspend(new Completion(), context).getContext());
        assertPassesThrough(completion -> new ContextSuspend(completion, context));
    }

    @Test
    public void suspendLambdaPrintsAsFunctionOrContinuation() {
        // With a null completion the lambda prints as its function type.
        assertEquals("Function1<java.lang.Object, java.lang.Object>", new Lambda(null).toString());
        Completion completion = new Completion();
        // Forwarding wrapper, so the lambda's completion is non-null while its results still land
        // in `completion`.
        Lambda continuation = new Lambda(new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                completion.resumeWith(result);
            }
        });
        // With a completion it prints as a continuation named after the concrete class.
        assertEquals("Continuation at " + Lambda.class.getName(), continuation.toString());
        continuation.resumeWith("done");
        assertEquals("done", completion.result);
        IllegalStateException failure = new IllegalStateException();
        continuation.resumeWith(ResultKt.createFailure(failure));
        assertSame(failure, ((Result.Failure) completion.result).exception);
    }
}
