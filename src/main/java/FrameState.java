/**
 * Maintains a record of the properties of a displayed frame
 * of a {@link Container}'s frame animation.
 */
final class FrameState
{
  long seed;
  /**
   * Fixed at construction; a frame state never changes owner.
   */
  final Container owner;  // The container this frame state belongs to
  int startX;
  int startY; 
  int cropX; // Crop
  int cropY;
  int cropWidth;
  int cropHeight;
  boolean active;
  long startTime;
  long endTime;
  long duration; // Its duration
  /**
   * Stays false until setFrame copies frame properties in.
   */
  boolean ready; // This is false until a frame has been set
  byte flip;
  byte alpha;

  /**
   * Constructor. Creates a new <code>FrameState</code>.
   */
  public FrameState( Container owner )
  {
    super( );
    
    this.owner = owner;
    this.active = true;
    this.ready = false;
    // Starts at 100; setFrame replaces it with the frame's own alpha.
    this.alpha = 100;
  }

  /**
   * Copies the specified frame properties into this frame state.
   */
  public final void setFrame( int frameAlpha,
                              int frameDuration,
                              int frameCropX,
                              int frameCropY,
                              int frameCropWidth,
                              int frameCropHeight,
                              byte frameFlip )
  {
    // Copy frame properties to this frame state.
    duration = frameDuration;
    cropX = frameCropX;
    cropY = frameCropY;
    cropWidth = frameCropWidth;
    cropHeight = frameCropHeight;
    ready = true;
    this.flip = frameFlip;
    // Narrowing to byte keeps only the low 8 bits, so values outside -128..127 wrap.
    this.alpha = (byte) frameAlpha;
  }
}
