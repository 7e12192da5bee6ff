package source;

/**
 * A source of media whose information a SourceCallback is told about.
 */
public interface Loadable {
}
