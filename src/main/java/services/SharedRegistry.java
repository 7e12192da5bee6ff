package services;

/**
 * The process-wide registry that tables set up on first use.
 */
public class SharedRegistry {
    public static SharedRegistry instance;
}
