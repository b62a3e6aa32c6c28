/*
 * Checks Rects.overlaps on pairs of ranges, each given by two numbers, both ways round, for
 * overlapping and for separate ranges.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RectsTest {

  @Test
  public void overlapsWhenEitherRangeStartsInsideTheOther() {

    assertTrue( Rects.overlaps( 0, 10, 5, 10 ) );
    assertTrue( Rects.overlaps( 5, 10, 0, 10 ) );
    assertFalse( Rects.overlaps( 0, 4, 6, 4 ) );
    assertFalse( Rects.overlaps( 6, 4, 0, 4 ) );
  }
}
