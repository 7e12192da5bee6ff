/*
 * Memoizes one factory call.
 */
package lazy;

import kotlin.jvm.functions.Function0;

/**
 * Computes its value with the factory on the first getValue() and keeps it.
 */
public final class LazyValue {
    private Function0<?> factory;
    private Object value;

    public LazyValue(Function0<?> factory) {
        this.factory = factory;
    }

    public final synchronized Object getValue() {
        // The method is synchronized, so the factory runs once; dropping it marks the value ready,
        // even a null one, while a factory that throws is retried.
        if (this.factory != null) {
            this.value = this.factory.invoke();
            this.factory = null;
        }
        return this.value;
    }
}
