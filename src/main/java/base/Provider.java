/*
 * Supplies an object on request through its single get() method.
 */
package base;

public interface Provider {
    Object get();
}
