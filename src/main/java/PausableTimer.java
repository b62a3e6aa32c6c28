/**
 * Timer that can be paused. 
 * 
 * While the running flag is set, the remaining time stays frozen; while it
 * is cleared, the remaining time counts down.
 */
public class PausableTimer
{
  private long duration;
  /**
   * Holds the reference time that getRemaining measures from; start() sets it to the current time.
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
    // With elapsed equal to the start time, remaining equals duration at this moment.
    this.elapsed = this.lastStart;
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
  	
    long result, currentTime;
    
  	// While running, currentTime cancels against lastStart, so the result stays elapsed + duration
  	// - lastStart. Example: start at 1000 with duration 500 gives 500 until pause.
  	if ( ( result =
  	         this.elapsed + this.duration - ( currentTime =
  	                                            System.currentTimeMillis() )
  	             + (  running
  	                    ? ( currentTime - this.lastStart )
  	                    : 0 ) ) > 0 ) {
  	  
  		return result;
  	}
  	
		// Expired timers report 0, never a negative value.
		return 0;
  }

  /**
   * Clears the running flag. From then on, {@link #getRemaining()}
   * decreases with the passage of time.
   */
  public final void pause() {
    
    if ( this.running ) {
      
      this.running = false;
      // Adding the running interval keeps getRemaining continuous at the moment of pausing, after
      // which it falls with time.
      this.elapsed += System.currentTimeMillis() - this.lastStart;
    }
  }

  /**
   * Sets the running flag. From then on, {@link #getRemaining()}
   * is unaffected by the passage of time.
   */
  public final void resume() {
    
    if ( ! this.running ) {
      
      this.running = true;
      // Resetting lastStart means the paused interval is not added back when running again.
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
