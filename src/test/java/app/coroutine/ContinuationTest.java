package app.coroutine;

import static org.junit.Assert.*;

import app.lambda.SuspendLambda;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import l5.d_2;
import o5.c_2;
import o5.g_2;
import o5.h_2;
import org.junit.Test;

public class ContinuationTest {
    static class Completion implements c_2 {
        Object result;

        @Override
        public g_2 getContext() {
            return new g_2() {};
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    static class Lambda extends SuspendLambda implements Function1<Object, Object> {
        Lambda(Continuation<Object> completion) {
            super(1, completion);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            return result;
        }

        @Override
        public Object invoke(Object value) {
            return value;
        }
    }

    static void assertPassesThrough(c_2 suspend, Completion completion) {
        suspend.resumeWith(7);
        assertEquals(7, completion.result);
        Exception failure = new java.io.IOException();
        suspend.resumeWith(new d_2(failure));
        assertSame(failure, ((d_2) completion.result).exception);
    }

    @Test
    public void emptyContextSuspendPassesValuesAndFailures() {
        Completion completion = new Completion();
        EmptyContextSuspend suspend = new EmptyContextSuspend(completion);
        assertSame(h_2.j, suspend.getContext());
        assertPassesThrough(suspend, completion);
    }

    @Test
    public void contextSuspendPassesValuesAndFailures() {
        Completion completion = new Completion();
        g_2 context = new g_2() {};
        ContextSuspend suspend = new ContextSuspend(completion, context);
        assertSame(context, suspend.getContext());
        assertPassesThrough(suspend, completion);
    }

    @Test
    public void suspendLambdaPrintsAsFunctionOrContinuation() {
        assertEquals("Function1<java.lang.Object, java.lang.Object>", new Lambda(null).toString());
        Completion completion = new Completion();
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
        assertEquals("Continuation at " + Lambda.class.getName(), continuation.toString());
        continuation.resumeWith("done");
        assertEquals("done", completion.result);
        IllegalStateException failure = new IllegalStateException();
        continuation.resumeWith(ResultKt.createFailure(failure));
        assertSame(failure, ((Result.Failure) completion.result).exception);
    }
}
