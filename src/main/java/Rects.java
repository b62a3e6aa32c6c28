/**
 * Rectangle related support methods.
 */
public final class Rects
{
  /**
   * Hide constructor
   */
  private Rects() {}

  /**
   * Determines if two 1-dimensional ranges of integers overlap.
   */
  public final static boolean overlaps( int start1, int size1,
                                        int start2, int size2 )
  {
	  // true if the second range starts within the first one or
	  //    if the first range starts within the second one.
      return ( start1 <= start2 ? start2 < start1 + size1
                                : start1 < start2 + size2 );
  }
}
