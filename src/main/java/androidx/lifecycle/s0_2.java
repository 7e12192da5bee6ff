package androidx.lifecycle;

import app.belverix.BackCallback;
import app.belverix.BackDispatcher;

import kotlin.jvm.functions.Function0;

/**
 * A factory picked by kind: 1 makes the BackCallback of a BackDispatcher.
 */
public final class s0_2 implements Function0<Object> {
    public final int kind;
    public final Object target;

    public s0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            return new BackCallback((BackDispatcher) this.target);
        }
        throw new IllegalStateException("Unknown factory kind " + this.kind);
    }
}
