/*
 * Checks that a PausableTimer counts down from its start value only while it runs, holds still
 * while paused, and stops at zero once expired.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PausableTimerTest {

  @Test
  public void countsDownOnlyWhileRunning() throws InterruptedException {

    long begin = System.currentTimeMillis();
    PausableTimer timer = new PausableTimer( 100000 );
    long started = timer.getRemaining();
    Thread.sleep( 30 );
    long running = timer.getRemaining();
    assertTrue( running < started );

    timer.pause();
    long pausedAt = System.currentTimeMillis();
    long paused = timer.getRemaining();
    Thread.sleep( 30 );
    assertEquals( paused, timer.getRemaining() );

    // pausedAt is read after pause and resumedAt before resume, so the gap measured here lies
    // inside the timer's paused span and the final bound errs on the loose side.
    long resumedAt = System.currentTimeMillis();
    timer.resume();
    Thread.sleep( 30 );
    long resumed = timer.getRemaining();
    long end = System.currentTimeMillis();
    assertTrue( resumed < paused );
    // The paused time is not counted.
    assertTrue( 100000 - resumed <= ( end - begin ) - ( resumedAt - pausedAt ) );
  }

  @Test
  public void expiredTimerGivesZero() throws InterruptedException {

    // A 5 ms timer read after 30 ms must give 0, not a negative count.
    PausableTimer timer = new PausableTimer( 5 );
    Thread.sleep( 30 );
    assertEquals( 0, timer.getRemaining() );
  }
}
