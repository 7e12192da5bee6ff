/*
 * An immutable wrapper around one untyped content object.
 */
package model;

public final class Element {
    public final Object content;

    public Element(Object content) {
        this.content = content;
    }
}
