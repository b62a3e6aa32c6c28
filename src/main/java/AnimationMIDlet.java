/*
 * Loads one packed PNG, cuts it into three sprite sets that differ only in their draw flags, and
 * cycles them as a three-frame animation on a canvas. startApp builds everything once and starts a
 * background thread on the Screen. That thread polls the animation every 20 ms, advances it when
 * the current frame's time runs out, and repaints. The Screen is also the animation's listener and
 * counts passes over the final frame for the on-screen counter. destroyApp stops the polling loop
 * through the shared running flag.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Starts the program: loads the sprite sheet from a resource pack, builds
 * sprite sets, frames and an animation over it, and plays it on a canvas.
 */
public class AnimationMIDlet extends MIDlet {

  private Screen screen;

  protected void startApp() throws MIDletStateChangeException {

    // startApp runs again after a pause, and the null check keeps it from reloading the pack and
    // starting a second thread.
    if ( this.screen == null ) {

      byte[] png;

      try {

        png = DataReader.readEntry(
                getClass().getResourceAsStream( "/sprites.pack" ), 0 );
      } catch ( IOException e ) {

        // A failed read aborts the start, because every later step needs the image bytes.
        throw new MIDletStateChangeException( e.toString() );
      }

      Image image = Image.createImage( png, 0, png.length );
      ImageSet sheet = new ImageSet( image.getWidth(), image.getHeight() ) {};
      sheet.setImages( new Image[] { image } );

      // Regions: image index, source x, source y, width, height.
      int[][] regions = { { 0, 0, 0, 32, 32 }, { 0, 0, 0, 32, 16 } };
      // Entries: region index, x offset, y offset, draw flags.
      SpriteSet plain = new SpriteSet( regions,
          new int[][] { { 0, 0, 0, 0 }, { 1, 40, 0, 0 } } );
      // Flag 1 mirrors region 0 left to right, and flag 2 mirrors the copy at x 40 top to bottom.
      SpriteSet mirrored = new SpriteSet( regions,
          new int[][] { { 0, 0, 0, 1 }, { 0, 40, 0, 2 } } );
      // Flag 4 turns region 0 a quarter clockwise, and flag 16 turns region 1 a quarter
      // counter-clockwise.
      SpriteSet turned = new SpriteSet( regions,
          new int[][] { { 0, 0, 0, 4 }, { 1, 40, 0, 16 } } );

      this.screen = new Screen( sheet );
      this.screen.animation = new Animation(
          new Frame[] { new Frame( plain, 0, 0, 500, "plain" ),
                        new Frame( mirrored, 10, 20, 800, "mirrored" ),
                        new Frame( turned, 20, 40, 1200, "turned" ) },
          null, null, 0, 0,
          new SpriteSet[] { plain, mirrored, turned }, this.screen );

      new Thread( this.screen ).start();
    }

    Display.getDisplay( this ).setCurrent( this.screen );
  }

  protected void pauseApp() {
  }

  protected void destroyApp( boolean unconditional ) {

    if ( this.screen != null ) {

      this.screen.running = false;
    }
  }

  /**
   * Shows the animation and moves its frames on when their time is up.
   */
  private static final class Screen extends Canvas
                                     implements AnimationListener, Runnable {

    private final ImageSet sheet;
    Animation animation;
    volatile boolean running = true;
    private volatile int loops; // Times the animation passed its final frame

    Screen( ImageSet sheet ) {

      this.sheet = sheet;
    }

    public void onFrameAdvanced( Animation source ) {

      this.loops++;
    }

    public void run() {

      while ( this.running ) {

        // Zero means the current frame's time is up. nextFrame then moves on, and after the final
        // frame it calls back onFrameAdvanced, which raises the loop count.
        if ( this.animation.getRemaining() == 0 ) {

          this.animation.nextFrame();
          repaint();
        }

        try {

          // The 20 ms poll bounds how late a frame change can reach the screen.
          Thread.sleep( 20 );
        } catch ( InterruptedException e ) {

          return;
        }
      }
    }

    protected void paint( Graphics g ) {

      g.setColor( 0xFFFFFF );
      g.fillRect( 0, 0, getWidth(), getHeight() );
      this.animation.draw( g, this.sheet.getImages(), 30, 50,
                           g.getClipX(), g.getClipY(),
                           g.getClipWidth(), g.getClipHeight(), null );
      g.setColor( 0x000000 );
      g.drawString( "Loops: " + this.loops, 2, 2,
                    Graphics.TOP | Graphics.LEFT );
    }
  }
}
