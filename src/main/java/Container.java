/**
 * Owner of a {@link FrameState}.
 */
public interface Container {
}
