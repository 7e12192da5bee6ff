/*
 * Supplies a BackCallback for a BackDispatcher through Function0, so a deferred caller builds it
 * only when it calls invoke; any kind other than 1 fails when invoke is called, not at
 * construction.
 */
package app.belverix;

import kotlin.jvm.functions.Function0;

/**
 * A factory picked by kind: 1 makes the BackCallback of a BackDispatcher.
 */
public final class BackCallbackFactory implements Function0<Object> {
    public final int kind;
    public final Object target;

    public BackCallbackFactory(int kind, Object target) {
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
