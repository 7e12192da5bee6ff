package extractor;

/**
 * Makes the extractors of a period; the player supplies it.
 */
public interface ExtractorFactory {
}
