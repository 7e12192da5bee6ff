package app.coroutine;

import o5.c_2;
import o5.g_2;

import r4.f_2;

/**
 * Like EmptyContextSuspend, but the caller supplies the context.
 */
public final class ContextSuspend extends q5.c_2 {
    public ContextSuspend(c_2 completion, g_2 context) {
        super(completion, context);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f_2.H(result);
        return result;
    }
}
