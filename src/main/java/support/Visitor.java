package support;

public interface Visitor {
    void accept(Object obj);
}
