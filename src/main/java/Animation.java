import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A renderable animation which is composed of a number of spritesets and frames
 * composed of them.
 */
public final class Animation extends PausableTimer {

  public final Frame[] frames;
  private SpriteSet[] sprites;
  private AnimationListener listener;
  private int frameIndex;
  private int repeatsLeft;

  /**
   * Creates an animation on its first frame that repeats indefinitely and
   * tells <code>listener</code> each time it passes its final frame.
   */
  Animation(Frame[] animFrames,
            String classTSID, String instanceTSID,
            int rotChance, int rotThreshold,
            SpriteSet[] sprites, AnimationListener listener)
  {
    // Duration starts at 0; it is set from the first frame below when one exists.
    super( 0 );

    this.frames = animFrames;
    // A value of -1 means repeat forever; nextFrame leaves it unchanged.
    this.repeatsLeft = -1;
    this.frameIndex = 0;
    this.sprites = sprites;
    // May be null; setListener can replace it later.
    this.listener = listener;

    // Use the first frame's duration
    if (frames.length > 0) {
      
      setDuration(frames[0].duration);
    }
  }

  public final void setListener( AnimationListener listener ) {
    
    this.listener = listener;
  }

  /**
   * Jumps to the specified frame index. The timer is restarted with that
   * frame's duration and keeps its running flag.
   *
   * @param index Index of the frame to jump to.
   * @throws IllegalArgumentException If the index is out of range.
   */
  public final void setFrame(int index) {

    if ((index < 0) || (index >= this.frames.length)) {

      throw new IllegalArgumentException();
    }

    // Always true once the range check passes, since an empty frame array rejects every index.
    if (this.frames.length > 0) {

      // start() sets the running flag, so the previous state is saved to restore it afterwards.
      boolean toResume = isRunning();

      this.frameIndex = index;

      setDuration(this.frames[this.frameIndex].duration);
      super.start();

      if (!toResume) {

        pause();
      }
    }
  }

  /**
   * Jumps to the next frame. After the final frame, the animation goes back
   * to the first frame while repeats are left and notifies the listener;
   * once no repeats are left, it stays on the final frame.
   */
  public final void nextFrame() {

    // A value of 0 freezes the animation on its current frame; nextFrame then does nothing.
    if ((this.frames.length == 0) || (this.repeatsLeft == 0)) {

      return;
    }

    boolean toResume = isRunning();

    if (this.frameIndex < this.frames.length - 1) {

      // Advance to the next frame.
      this.frameIndex++;

    } else {

      // The final frame is being rendered.
      // If we handle an infinite loop, go back to 0
      // for looping.
      if (this.repeatsLeft == -1) {

        this.frameIndex = 0;

      } else {

        // This is an animation limited to n loops. Calculate how many
        // repetitions we have left.
        this.repeatsLeft--;

        // When this reaches 0 the index stays on the final frame.
        if (this.repeatsLeft > 0) {

          this.frameIndex = 0;
        }
      }

      if (listener != null) {
        
        // Fired only on passing the final frame, including the last time, before the stop check
        // below.
        listener.onFrameAdvanced( this );
      }

      // If we have to stop on the final frame, freeze the timer there
      // (until external action moves to different sequence).
      if (this.repeatsLeft == 0) {

        // Clears the running flag, which freezes the remaining time on the final frame.
        pause();
        return;
      }
    }

    // The new frame's duration is set before start() so the restart counts down the right amount.
    setDuration(this.frames[this.frameIndex].duration);
    super.start();

    if (!toResume) {

      pause();
    }
  }

  /**
   * Renders this animation.
   *
   * @param canvas Graphics to draw on.
   * @param images Images referenced by the spritesets.
   * @param x X coordinate on the screen.
   * @param y Y coordinate on the screen.
   * @param clipX X coordinate of upper left corner of clipping rectangle
   * @param clipY Y coordinate of upper left corner of clipping rectangle
   * @param clipWidth Width of clipping rectangle, not including pixel to right-bottom of rectangle
   * @param clipHeight Height of clipping rectangle, not including pixel to right-bottom of rectangle
   * @param colorFilter Passed on to the spriteset.
   */
  public final void draw( Graphics canvas, Image images[], int x, int y,
		                      int clipX, int clipY, int clipWidth, int clipHeight,
		                      DrawFilter colorFilter )
  {
	// An empty animation draws nothing.
	if( this.frames.length > 0 )
	{
	  this.frames[frameIndex].getSprites()
	    .draw( canvas, images,
	           x + this.frames[this.frameIndex].offsetX,
	           y + this.frames[this.frameIndex].offsetY,
	           clipX, clipY,clipWidth,clipHeight,this.frames[this.frameIndex].label,
	           colorFilter );
	}
  }

  /**
   * Checks if this animation equals <code>obj</code>.
   *
   * @param obj
   * @return Whether <code>obj</code> is an animation with equal spritesets
   *   and frames.
   */
  public final boolean equals(Object obj)
  {
    if( obj instanceof Animation)
    {
      Animation test = (Animation) obj;

      // Spritesets and frames are compared in order; equal sets in a different order are not
      // equal.
      if( sprites.length != test.sprites.length
          || frames.length != test.frames.length )
      {
        return false;
      }

      for (int i = 0; i < sprites.length; i++ )
      {
        // Throws if an element of this array is null.
        if ( ! sprites[i].equals( test.sprites[i] ) )
        {
          return false;
        }
      }

      for ( int i = 0; i < frames.length; i++ )
      {
        if ( ! frames[i].equals( test.frames[i] ) )
        {
          return false;
        }
      }

      return true;
    }
    return false;
  }
}
