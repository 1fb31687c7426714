/**
 * Holds the number of the screen the game is in; every screen reads and sets it.
 */
public final class GameState 
{
	/**
	 * Static and shared, so the tests set and read it directly.
	 */
	static int state;
}
