import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws image regions turned and mirrored as a tile's draw flags say.
 */
public final class TileDrawer
{
  /**
   * Hide constructor
   */
  private TileDrawer() {}

  /**
   * Draws the region (sx, sy, sw, sh) of <code>image</code> at (tx, ty).
   * Flag bit 1 mirrors left to right, bit 2 top to bottom; 4 turns a quarter
   * clockwise, 8 a half turn, 16 a quarter counter-clockwise. The turn is
   * applied first, then the mirror. Any other value is drawn as is.
   */
  public final static void draw( Graphics canvas, Image image,
                                 int sx, int sy, int sw, int sh, int flags,
                                 int tx, int ty, int anchor )
  {
    int transform;

    // Only these exact values are matched. Combinations are reduced to one transform: 10 is 8 plus
    // 2, a half turn then a top-to-bottom mirror, which equals a plain left-to-right mirror.
    switch( flags )
    {
      case 1:
      case 10:
        transform = Sprite.TRANS_MIRROR;
        break;
      case 2:
      case 9:
        transform = Sprite.TRANS_MIRROR_ROT180;
        break;
      case 3:
      case 8:
        transform = Sprite.TRANS_ROT180;
        break;
      case 4:
        transform = Sprite.TRANS_ROT90;
        break;
      case 5:
      case 18:
        transform = Sprite.TRANS_MIRROR_ROT270;
        break;
      case 6:
      case 17:
        transform = Sprite.TRANS_MIRROR_ROT90;
        break;
      case 16:
        transform = Sprite.TRANS_ROT270;
        break;
      default:
        transform = Sprite.TRANS_NONE;
    }

    // drawRegion applies the transform to the region and then places the transformed result at tx,
    // ty by anchor.
    canvas.drawRegion( image, sx, sy, sw, sh, transform, tx, ty, anchor );
  }
}
