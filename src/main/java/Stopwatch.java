/**
 * this class implements a very basic timer which can be used to initialize timers
 */
public final class Stopwatch 
{
	/**
	 * Holds no real time; reset always returns 0.
	 */
	private long elapsed;
	
	/**
	 * reset the stopwatch
	 */
	public final long reset()
	{
		elapsed = 0L;
		return elapsed;
	}
}
