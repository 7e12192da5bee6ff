package video;

/** The display's vsync timing, for releasing video frames. */
public final class FrameReleaseHelper {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;
}
