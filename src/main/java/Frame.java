/**
 * One frame of an {@link Animation}: a sprite set drawn at an offset for a
 * number of milliseconds.
 */
public final class Frame {

  private final SpriteSet sprites;
  public final int offsetX; // Added to the animation's draw position
  public final int offsetY;
  public final int duration; // In milliseconds
  public final String label; // Debug label

  /**
   * Constructor. Creates a frame that draws <code>sprites</code> at the
   * given offset for <code>duration</code> milliseconds.
   */
  Frame( SpriteSet sprites, int offsetX, int offsetY, int duration,
         String label ) {

    // The frame keeps this sprite set and does not copy it.
    this.sprites = sprites;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.duration = duration;
    this.label = label;
  }

  public final SpriteSet getSprites() {

    return this.sprites;
  }

  /**
   * Determines if <code>obj</code> is a frame with an equal sprite set,
   * offsets and duration. The debug label does not count.
   * 
   * @param obj
   * @return A boolean value indicating whether the specified objects
   * are the same.
   */
  public final boolean equals( Object obj )
  {
    if( obj instanceof Frame )
    {
      Frame test = (Frame) obj;

      // The label is left out, so frames that differ only in label are equal; a null obj fails
      // instanceof and gives false.
      return this.offsetX == test.offsetX
             && this.offsetY == test.offsetY
             && this.duration == test.duration
             && this.sprites.equals( test.sprites );
    }

    return false;
  }
}
