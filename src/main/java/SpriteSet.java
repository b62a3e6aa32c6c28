import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Represents a <b>Sprite set</b>, which is a set of sprites which share the
 * same area for visibility determination: a group of tiles.
 */
public final class SpriteSet {

  private int minX; // Sprite set top-left point
  private int minY;
  private int width; // Visibility dimensions
  private int height;
  /**
   * Each region row is read as: image index, source x, source y, width, height.
   */
  private final int[][] regions;
  /**
   * Each entry row is read as: region index, x offset, y offset, draw flags.
   */
  private final int[][] entries;

  /**
   * Constructor. Sets the data tables <code>regions</code> and
   * <code>entries</code>. Then, determines the topmost left and bottommost
   * right points of all entries to establish the visible area.
   */
  SpriteSet( int[][] regions, int[][] entries ) {
    
    // Copy tables for convenience.
    this.regions = regions;
    this.entries = entries;

    // Check if this set has any tiles
    if ( entries.length > 0 ) {
      
      // Definitely, we do. Go through them to determine the width
      // and height of this tile set.
      int startX = Integer.MAX_VALUE;
      int startY = Integer.MAX_VALUE;
      int endX = Integer.MIN_VALUE;
      int endY = Integer.MIN_VALUE;
      
      for ( int[] entry : entries ) {
        
        // The entry's first value must be a valid index into regions, or this throws.
        int[] region = regions[entry[0]];
        // Start points
        if ( entry[1] < startX ) {
          
          startX = entry[1];
        }

        if ( entry[2] < startY ) {
          
          startY = entry[2];
        }

        // End points
        // Draw flags invert tile size
        int tileEndX;
        int tileEndY;
        // Flags with bit 4 or bit 0x10 set swap the region's width and height for bounds, matching
        // the swap in draw.
        if (  ( entry[3] & 4 ) != 0 
            || ( entry[3] & 0x10 ) != 0 ) {
                          

          tileEndX = entry[1] + region[4];
          tileEndY = entry[2] + region[3];
          
        } else {
                          
          tileEndX = entry[1] + region[3];
          tileEndY = entry[2] + region[4];
        }
        
        if ( tileEndX > endX ) {
          endX = tileEndX;
        }
        
        if ( tileEndY > endY ) {
          endY = tileEndY;
        }
      }

      // Establish this tile set's visible area
      this.minX = startX;
      this.minY = startY;
      // Width spans from the leftmost start to the farthest end. Example: tiles at x 0 width 8 and
      // x 10 width 4 give width 14.
      this.width = endX - startX;
      this.height = endY - startY;
    } else {

      // We don't have any tiles.
      this.minX = 0;
      // An empty set gets a zero area at the origin; draw skips it through the entries check.
      this.minY = 0;
      this.width = 0;
      this.height = 0;
    }
  }
  
  /**
   * Draws this spriteset.
   * 
   * @param canvas Graphics to draw on.
   * @param images Images referenced by the regions.
   * @param x Position in which to place the origin of the spriteset
   * @param y Position in which to place the origin of the spriteset
   * @param clipX X coordinate of upper left corner of clipping rectangle
   * @param clipY Y coordinate of upper left corner of clipping rectangle
   * @param clipWidth Width of clipping rectangle, not including pixel to right-bottom of rectangle
   * @param clipHeight Height of clipping rectangle, not including pixel to right-bottom of rectangle
   * @param debugLabel Label of the frame being drawn; not used.
   * @param colorFilter Tiles are only drawn when this is <code>null</code>.
   */
  public final void draw( Graphics canvas, Image images[], int x, int y,
		                      int clipX, int clipY, int clipWidth, int clipHeight,
		                      String debugLabel,
		                      DrawFilter colorFilter )
  {
	// Calculate clip bounds.
	int clipMaxX = clipX + clipWidth;
	// Exclusive right and bottom edges of the clip, used to compute how much of each tile is cut
	// off.
	int clipMaxY = clipY + clipHeight;

	// If the sprite set is not empty...
	if ( this.entries.length > 0
		 // ...and the clipping region intersects with it...
		 && Rects.overlaps( this.minX + x, this.width, clipX, clipWidth )
		 && Rects.overlaps( this.minY + y, this.height, clipY, clipHeight ) )
	{
	  // ...then we have sprite components which need to be rendered.
	  
	  // Number of entries (table indices)
	  int tileCount = this.entries.length;
	  
	  // Draw each visible entry.
	  for( int i = 0; i < tileCount; i++ )
	  {
	    int[] entry = entries[i];
	    int[] region = regions[entry[0]];
	    // Dimension of the tile
	    int regionWidth = region[3];
	    // Dimension of the tile
	    int regionHeight = region[4];
	    // Draw flags
	    int flags = entry[3];
	    // Absolute position of top-left corner on the canvas
	    int tx = x + entry[1];
	    int ty = y + entry[2];
      int tw, th;
      // Same swap rule as in the constructor, so the on-canvas size of rotated tiles is height by
      // width.
      if( ( flags & 4 ) != 0
          || ( flags & 0x10 ) != 0 )
      {
        tw = regionHeight;
        th = regionWidth;
        
      }
      else
      {
        tw = regionWidth;
        th = regionHeight;
      }
      
      // The set-level overlap test passed, but individual tiles may still lie fully outside the
      // clip.
      if ( ! Rects.overlaps( tx, tw, clipX, clipWidth )
           || ! Rects.overlaps( ty, th, clipY, clipHeight ) )
      {
        // Skip invisible tiles.
        continue;
      }
      // Obtain region rectangle in source image
      int sxr = region[1]; 
      int syr = region[2];
      // Absolute position of the bottom-right corner on the canvas
      int ex = tx + tw;
      int ey = ty + th;
      // Pixels cut off the left of the sprite because it is too far to the left
      int left = ( tx < clipX ? clipX - tx : 0 );
      // Pixels cut off the top of the sprite because it is too far to the top
      int top = ( ty < clipY ? clipY - ty : 0 );
      // Pixels cut off the right of the sprite because it is too far to the right
      int right = ( ex > clipMaxX ? ex - clipMaxX : 0 );
      // Pixels cut off the bottom of the sprite because it is too far to the bottom
      int bottom = ( ey > clipMaxY ? ey - clipMaxY : 0 );
      // Absolute top-left position of the rectangle to draw on the canvas
      tx += left;
      ty += top;
	    // Coordinates and dimensions to render on source image
	    int sx;
	    int sy;
	    int sw;
	    int sh;
	    
	    // Only the listed flag values map screen-side crops to source-side offsets; any other
	    // value is cropped like flag 0.
	    switch( flags )
	    {
	      // Direct
	      case 0:
	      {
	        // Check how much of the graphics needs to be drawn.
	        // Modify the drawing rectangle as appropriate
	        sx = sxr + left;
	        sy = syr + top;
	        sw = regionWidth - left - right;
	        sh = regionHeight - top - bottom;
	        
	        break;
	      }
	      
	      // Horizontal crops apply mirrored on the source.
	      case 1:
	      case 10:
	      {
	        // A horizontal mirror makes the right-side cut come off the source's left edge.
	        sx = sxr + right;
	        sy = syr + top;
	        sw = regionWidth - left - right;
	        sh = regionHeight - top - bottom;
	        break;
	      }
	      
	      // Vertical crops apply mirrored on the source.
	      case 2:
	      case 9:
	      {
	        sx = sxr + left;
	        sy = syr + bottom;
	        sw = regionWidth - left - right;
	        sh = regionHeight - top - bottom;
	        break;
	      }
	      
	      // Both crops apply mirrored on the source.
	      case 3:
	      case 8:
	      {
	        sx = sxr + right;
	        sy = syr + bottom;
	        sw = regionWidth - left - right;
	        sh = regionHeight - top - bottom;
	        break;
	      }
	      
	      // For the following flags, cropped areas appear swapped:
	      // vertical crops apply to the source's width and
	      // horizontal crops to its height.
	      case 4:
	      {
	        // For swapped flags the top and bottom cuts shrink the source width and the left and
	        // right cuts shrink its height.
	        sx = sxr + top;
	        sy = syr + right;
	        sw = regionWidth - top - bottom;
	        sh = regionHeight - left - right;
	        break;
	      }
	      
	      case 5:
	      case 18:
	      {
	        sx = sxr + top;
	        sy = syr + left;
	        sw = regionWidth - top - bottom;
	        sh = regionHeight - left - right;
	        break;
        }
        
	      case 6:
	      case 17:
	      {
	        sx = sxr + bottom;
	        sy = syr + right;
	        sw = regionWidth - top - bottom;
	        sh = regionHeight - left - right;
	        break;
	      }

	      case 16:
	      {
	        sx = sxr + bottom;
	        sy = syr + left;
	        sw = regionWidth - top - bottom;
	        sh = regionHeight - left - right;
	        break;
	      }

	      // Unsupported draw flag
	      default:
	      {
	      	sx = sxr + left;
	      	sy = syr + top;
	      	sw = regionWidth - left - right;
	      	sh = regionHeight - top - bottom;
	      }
	    }
	    
	    // Draw only if no special filter was set
	    if ( colorFilter == null )
	    {
  	    // With a non-null filter nothing is drawn, though all the cropping above is still
  	    // computed.
  	    TileDrawer.draw( canvas, images[region[0]],
                         sx, sy, sw, sh, flags,
                         tx, ty, Graphics.TOP | Graphics.LEFT );
	    }
	  }
	}
  }
	
  /**
   * Determines if <code>obj</code> is a spriteset with the same parameters
   * as this sprite set.
   * 
   * @param obj
   * @return A boolean value indicating whether the specified objects
   * are the same. 
   */
  public final boolean equals( Object obj )
  {
    if( obj instanceof SpriteSet )
    {
      SpriteSet test = (SpriteSet) obj;
      
      // Bounds are compared first as a cheap rejection before the element-by-element table
      // comparison.
      if( this.minX != test.minX
          || this.minY != test.minY
          || this.width != test.width
          || this.height != test.height
          || this.regions.length != test.regions.length
          || this.entries.length != test.entries.length )
      {
        return false;
      }
      
      for( int i = 0; i < this.regions.length; i++ )
      {
        // Rows may have different lengths, so each row length is checked before its elements.
        if( this.regions[i].length != test.regions[i].length )
        {
          return false;
        }
        
        for( int t = 0; t < this.regions[i].length; t++ )
        {
          if( this.regions[i][t] != test.regions[i][t] )
          {
            return false;
          }
        }
      }
      
      for( int i = 0; i < this.entries.length; i++ )
      {
        if( this.entries[i].length != test.entries[i].length )
        {
          return false;
        }
        
        for( int t = 0; t < this.entries[i].length; t++ )
        {
          if( this.entries[i][t] != test.entries[i][t] )
          {
            return false;
          }
        }
      }
      
      return true;
    }
    
    return false;
  }
}
