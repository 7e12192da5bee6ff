package support;

/**
 * Hands out the media buffers of a period; the player supplies it.
 */
public interface Allocator {
}
