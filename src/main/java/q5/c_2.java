package q5;

import o5.g_2;

import app.lambda.a_2;

public abstract class c_2 extends a_2 {
    private final g_2 context;

    public c_2(o5.c_2 completion, g_2 context) {
        super(completion);
        this.context = context;
    }

    @Override
    public g_2 getContext() {
        return this.context;
    }
}
