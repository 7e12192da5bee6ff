/*
 * An immutable wrapper around one untyped metadata value.
 */
package metadata;

public final class MetadataItem {
    public final Object value;

    public MetadataItem(Object value) {
        this.value = value;
    }
}
