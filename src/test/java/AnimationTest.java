import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/**
 * Tests Animation, SpriteSet, Frame and TileDrawer by recording what they draw.
 */
public class AnimationTest {

  /** Records drawRegion calls as: source x, y, width, height, transform, x, y. */
  private static final class Recorder extends Graphics {

    /**
     * Each entry holds seven ints; the image and anchor are not recorded.
     */
    final List<int[]> calls = new ArrayList<int[]>();

    public void drawRegion( Image image, int sx, int sy, int sw, int sh,
                            int transform, int tx, int ty, int anchor ) {

      this.calls.add( new int[] { sx, sy, sw, sh, transform, tx, ty } );
    }
  }

  /**
   * One image is enough, since every region uses image index 0.
   */
  private static final Image[] IMAGES = { new Image() };

  /** An 8x4 tile drawn with the given flags at 0,0 and a plain 4x4 tile at 10,0. */
  private static SpriteSet sprites( int flags ) {

    // Regions are 8x4 at source 0,0 and 4x4 at source 8,0.
    return new SpriteSet( new int[][] { { 0, 0, 0, 8, 4 }, { 0, 8, 0, 4, 4 } },
                          new int[][] { { 0, 0, 0, flags }, { 1, 10, 0, 0 } } );
  }

  /** Frames of 100 s at offset 1,2, 50 s turned at 3,4, and lastTarget ms. */
  private static Animation animation( AnimationListener listener, int lastTarget ) {

    SpriteSet plain = sprites( 0 );
    SpriteSet turned = sprites( 4 );
    return new Animation( new Frame[] { new Frame( plain, 1, 2, 100000, "plain" ),
                                        new Frame( turned, 3, 4, 50000, "turned" ),
                                        new Frame( plain, 0, 0, lastTarget, "last" ) },
                          null, null, 0, 0, new SpriteSet[] { plain, turned }, listener );
  }

  /** The animation shows the frame whose duration is target. */
  private static void assertOn( Animation animation, long target ) {

    // Time passes while the test runs, so up to 10 s below target still counts; the long durations
    // keep a frame from ending by itself.
    long remaining = animation.getRemaining();
    assertTrue( remaining + " for " + target,
                remaining <= target && remaining > target - 10000 );
  }

  @Test
  public void nextFrameWrapsAndSetFrameJumps() {

    Animation animation = animation( null, 20000 );
    assertOn( animation, 100000 );
    animation.nextFrame();
    assertOn( animation, 50000 );
    animation.nextFrame();
    assertOn( animation, 20000 );
    animation.nextFrame();
    assertOn( animation, 100000 );

    animation.setFrame( 2 );
    assertOn( animation, 20000 );
    // -1 and 3 lie just outside the three frames.
    for ( int index : new int[] { -1, 3 } ) {

      try {

        animation.setFrame( index );
        fail();
      } catch ( IllegalArgumentException e ) {
      }
    }

    // A paused animation stays paused on its new frame.
    animation.pause();
    animation.nextFrame();
    assertFalse( animation.isRunning() );
    assertOn( animation, 100000 );
  }

  @Test
  public void constructorListenerIsToldEachTimeTheFinalFrameIsPassed() {

    final List<Animation> sources = new ArrayList<Animation>();
    Animation animation = animation( new AnimationListener() {

      public void onFrameAdvanced( Animation source ) {

        sources.add( source );
      }
    }, 20000 );

    // Two advances reach the last frame, and the third wraps to the first and tells the listener
    // once; three more wrap once again, giving two.
    animation.nextFrame();
    animation.nextFrame();
    assertTrue( sources.isEmpty() );
    animation.nextFrame();
    assertEquals( 1, sources.size() );
    assertSame( animation, sources.get( 0 ) );
    for ( int i = 0; i < 3; i++ ) {

      animation.nextFrame();
    }
    assertEquals( 2, sources.size() );
  }

  @Test
  public void equalTablesMakeEqualSpriteSetsFramesAndAnimations() {

    assertTrue( sprites( 0 ).equals( sprites( 0 ) ) );
    assertFalse( sprites( 0 ).equals( sprites( 1 ) ) );
    // The debug label does not count.
    assertTrue( new Frame( sprites( 0 ), 1, 2, 3, "a" )
                  .equals( new Frame( sprites( 0 ), 1, 2, 3, "b" ) ) );
    assertFalse( new Frame( sprites( 0 ), 1, 2, 3, "a" )
                   .equals( new Frame( sprites( 0 ), 1, 2, 4, "a" ) ) );
    assertFalse( new Frame( sprites( 0 ), 1, 2, 3, "a" )
                   .equals( new Frame( sprites( 1 ), 1, 2, 3, "a" ) ) );
    assertTrue( animation( null, 20000 ).equals( animation( null, 20000 ) ) );
    assertFalse( animation( null, 20000 ).equals( animation( null, 30000 ) ) );
  }

  @Test
  public void drawsEachTileAtTheFramesOffsetWithItsTransform() {

    Animation animation = animation( null, 20000 );
    Recorder canvas = new Recorder();
    // Draw position 10,20 plus the frame offset 1,2 puts the first tile at 11,22 and the second,
    // 10 further right, at 21,22.
    animation.draw( canvas, IMAGES, 10, 20, 0, 0, 200, 200, null );
    animation.nextFrame();
    animation.draw( canvas, IMAGES, 10, 20, 0, 0, 200, 200, null );

    assertEquals( 4, canvas.calls.size() );
    assertArrayEquals( new int[] { 0, 0, 8, 4, Sprite.TRANS_NONE, 11, 22 }, canvas.calls.get( 0 ) );
    assertArrayEquals( new int[] { 8, 0, 4, 4, Sprite.TRANS_NONE, 21, 22 }, canvas.calls.get( 1 ) );
    // Only the turned tile of the second frame is checked; the fourth call is its plain tile.
    assertArrayEquals( new int[] { 0, 0, 8, 4, Sprite.TRANS_ROT90, 13, 24 }, canvas.calls.get( 2 ) );

    // One flag for each other transform: the turns come first, then the mirrors; any other value
    // is drawn as is.
    int[] flags = { 1, 2, 3, 5, 6, 16, 7 };
    int[] transforms = { Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180,
                         Sprite.TRANS_MIRROR_ROT270, Sprite.TRANS_MIRROR_ROT90,
                         Sprite.TRANS_ROT270, Sprite.TRANS_NONE };
    for ( int i = 0; i < flags.length; i++ ) {

      canvas.calls.clear();
      // With a clip of 200x200 at 0,0 nothing is cropped, so the first call is the flagged tile.
      sprites( flags[i] ).draw( canvas, IMAGES, 0, 0, 0, 0, 200, 200, null, null );
      assertEquals( "flag " + flags[i], transforms[i], canvas.calls.get( 0 )[4] );
    }
  }

  @Test
  public void cropsTilesToTheClipAndSkipsThoseOutside() {

    Animation animation = animation( null, 20000 );
    Recorder canvas = new Recorder();
    // Plain tiles at 1,2 (8x4) and 11,2 (4x4); the clip cuts 2 off the left of the first and
    // 1 off the top of both.
    animation.draw( canvas, IMAGES, 0, 0, 3, 3, 100, 100, null );
    assertEquals( 2, canvas.calls.size() );
    // Clip x 3 minus tile x 1 drops 2 source columns, leaving width 6; clip y 3 minus 2 drops 1
    // row, leaving height 3.
    assertArrayEquals( new int[] { 2, 1, 6, 3, Sprite.TRANS_NONE, 3, 3 }, canvas.calls.get( 0 ) );
    assertArrayEquals( new int[] { 8, 1, 4, 3, Sprite.TRANS_NONE, 11, 3 }, canvas.calls.get( 1 ) );

    // The turned tile stands 4x8 at 3,4; the clip cuts 2 off its right, which is the top of the
    // source. The plain tile at 13,4 lies outside the clip.
    animation.nextFrame();
    canvas.calls.clear();
    // The clip ends at x 5, leaving 2 of the 4 turned columns, which are source rows 2 to 3 of the
    // 4-row region.
    animation.draw( canvas, IMAGES, 0, 0, 0, 0, 5, 100, null );
    assertEquals( 1, canvas.calls.size() );
    assertArrayEquals( new int[] { 0, 2, 8, 2, Sprite.TRANS_ROT90, 3, 4 }, canvas.calls.get( 0 ) );

    // With a filter nothing is drawn.
    canvas.calls.clear();
    animation.draw( canvas, IMAGES, 0, 0, 0, 0, 200, 200, new DrawFilter() {} );
    assertTrue( canvas.calls.isEmpty() );
  }
}
