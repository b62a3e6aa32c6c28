/**
 * Timer that can be paused. 
 * 
 * While the running flag is set, the remaining time counts down; while it
 * is cleared, the remaining time stays frozen.
 */
public class PausableTimer
{
  private long duration;
  /**
   * Running time counted before lastStart; start() resets it to 0.
   */
  private long elapsed;
  /**
   * Time when the running flag was last set; pause() uses it to add the running interval to
   * elapsed.
   */
  private long lastStart;
  private boolean running;
  
  /**
   * Creates a new pausable timer and calls {@link #start()}.
   * 
   * @param duration The number of milliseconds the timer counts down.
   */
  public PausableTimer( long duration ) {
    
    this.duration = duration;
    
    start();
  }
  
  /**
   * Restarts the timer from the beginning and sets the running flag.
   */
  public final void start() {
    
    this.running = true;
    this.lastStart = System.currentTimeMillis();
    // With no elapsed time, remaining equals duration at this moment.
    this.elapsed = 0;
  }
  
  /**
   * Sets the duration of the timer.
   * 
   * @param duration The number of milliseconds the timer counts down.
   */
  public final void setDuration( long duration ) {
    
    this.duration = duration;
  }
  
  /**
   * @return The number of milliseconds remaining before the timer expires.
   * 	0 if it has already expired
   */
  public final long getRemaining() {
  	
    long result;
    
  	// While running, the time since lastStart counts too. Example: start at 1000 with duration
  	// 500 gives 400 at 1100.
  	if ( ( result =
  	         this.duration - this.elapsed
  	             - (  running
  	                    ? ( System.currentTimeMillis() - this.lastStart )
  	                    : 0 ) ) > 0 ) {
  	  
  		return result;
  	}
  	
		// Expired timers report 0, never a negative value.
		return 0;
  }

  /**
   * Clears the running flag. From then on, {@link #getRemaining()}
   * is unaffected by the passage of time.
   */
  public final void pause() {
    
    if ( this.running ) {
      
      this.running = false;
      // Adding the running interval keeps getRemaining continuous at the moment of pausing, after
      // which it stays the same.
      this.elapsed += System.currentTimeMillis() - this.lastStart;
    }
  }

  /**
   * Sets the running flag. From then on, {@link #getRemaining()}
   * decreases with the passage of time.
   */
  public final void resume() {
    
    if ( ! this.running ) {
      
      this.running = true;
      // Resetting lastStart means the paused interval is not counted when running again.
      this.lastStart = System.currentTimeMillis();
    }
  }

  /**
   * @return A flag indicating whether the running flag is set
   */
  public final boolean isRunning() {
  	
  	return this.running;
  }
}
