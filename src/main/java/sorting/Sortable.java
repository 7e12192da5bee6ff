package sorting;

public final class Sortable {
    public final int order;
    public final String key;

    public Sortable(int order, String key) {
        this.order = order;
        this.key = key;
    }
}
