package app.coroutine;

import o5.c_2;
import o5.g_2;
import o5.h_2;
import app.lambda.a_2;

import r4.f_2;

/**
 * Runs with the fixed context h_2.j and returns the result after passing it to f_2.H.
 */
public final class EmptyContextSuspend extends a_2 {
    @Override
    public final g_2 getContext() {
        return h_2.j;
    }

    public EmptyContextSuspend(c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f_2.H(result);
        return result;
    }
}
