package app.lambda;

import l5.d_2;
import o5.c_2;

/**
 * A continuation that runs invokeSuspend on resume and resumes its completion with the outcome.
 */
public abstract class a_2 implements c_2 {
    public final c_2 completion;

    public a_2(c_2 completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable th) {
            outcome = new d_2(th);
        }
        this.completion.resumeWith(outcome);
    }
}
