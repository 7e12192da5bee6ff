package session;

/**
 * Manages the DRM sessions of a period; the player supplies it.
 */
public interface SessionManager {
}
