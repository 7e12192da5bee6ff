package records;

public final class Record {
    public final Entry entry;

    public Record(Entry entry) {
        this.entry = entry;
    }
}
