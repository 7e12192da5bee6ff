/*
 * Holders call release() once they are done with the resource.
 */
package drm;

/** A reference to a DRM resource that is given back with release(). */
public interface Provider {
    void release();
}
