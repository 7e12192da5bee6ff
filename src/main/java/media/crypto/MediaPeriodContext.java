/*
 * Groups the allocator, extractor factory, DRM session manager and format for a media period. A
 * single no-op extractor listener is shared statically across all instances.
 */
package media.crypto;

public final class MediaPeriodContext {
    public final support.Allocator allocator;
    public final extractor.ExtractorFactory extractorFactory;
    public final session.SessionManager drmSessionManager;
    public final common.Item format;
    public static final extractor.NoOpListener NO_OP_LISTENER = new extractor.NoOpListener();

    public MediaPeriodContext(extractor.ExtractorFactory extractorFactory, common.Item format, support.Allocator allocator, session.SessionManager drmSessionManager) {
        this.extractorFactory = extractorFactory;
        this.format = format;
        this.allocator = allocator;
        this.drmSessionManager = drmSessionManager;
    }
}
