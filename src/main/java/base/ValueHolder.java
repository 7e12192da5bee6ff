/*
 * A mutable box whose public value field callers read and replace.
 */
package base;

/**
 * A holder of one value.
 */
public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
