package analytics;

/** Collects analytics events of a player. */
public final class AnalyticsCollector {
}
