/*
 * Carries a fixed int priority set at construction.
 */
package model;

public final class Item {
    public final int priority;

    public Item(int priority) {
        this.priority = priority;
    }
}
