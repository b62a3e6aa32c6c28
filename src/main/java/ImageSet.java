import javax.microedition.lcdui.Image;

/**
 * An ImageSet stores the dimensions and the images of an image resource.
 */
public abstract class ImageSet {

  private int width;
  private int height;
  /**
   * Stays null until setImages is called.
   */
  private Image[] images;

  public ImageSet( int width, int height ) {
    
    this.width = width;
    this.height = height;
  }

  public final int getWidth() {
    
    return this.width;
  }

  public final int getHeight() {
    
    return this.height;
  }

  /**
   * Sets the specified images as this ImageSet's images.
   * 
   * @param images
   */
  public final void setImages( Image[] images ) {
    
    // Stores the array reference as passed, so later changes to the array show through getImages.
    this.images = images;
  }

  public final Image[] getImages() {
  	
    return this.images;
  }
  
}
