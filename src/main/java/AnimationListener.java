/**
 * Interface for Animation listeners.
 */
public interface AnimationListener {

  /**
   * Called when the animation passes its final frame.
   */
  void onFrameAdvanced( Animation source );
}
