/*
 * Drives the Ramadan puzzle MIDlet through its screens inside a headless emulator, checking
 * GameState.state after each tap or key as the record of which screen is showing. startHost waits
 * until the MIDlet and its PuzzleCanvas exist. The static helpers then set the state directly or
 * send pointer and key events to that one shared canvas. Later jobs rely on earlier ones, because
 * they share the canvas, the static state and the saved store.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host on a 240x320 screen and drives the
 * canvas's own key and pointer handlers. Tests run in name order: job01 sees the first start and
 * job10 ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RamadanTest
{
	/**
	 * Key code the tests send to go back: it leaves states 11 and 12, and on the board (state 8)
	 * it opens the in-game menu (state 4).
	 */
	static final int SOFT = -7;
	static Ramadan midlet;
	static PuzzleCanvas canvas;

	@BeforeClass
	public static void startHost() throws InterruptedException
	{
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "Ramadan"});
		// Polls for up to 200 × 50 ms, about 10 s, until the emulator has a current MIDlet whose
		// Display shows a canvas.
		for (int i = 0; i < 200 && canvas == null; i++)
		{
			Thread.sleep(50);
			midlet = (Ramadan) MIDletBridge.getCurrentMIDlet();
			if (midlet != null)
				canvas = (PuzzleCanvas) Display.getDisplay(midlet).getCurrent();
		}
	}

	static void tap(int x, int y)
	{
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	static void key(int code)
	{
		// Sends only a release, with no press first.
		canvas.keyReleased(code);
	}

	static void waitFor(int state) throws InterruptedException
	{
		// Polls for up to about 10 s, then asserts, so a timeout fails and reports the state that
		// was actually reached.
		for (int i = 0; i < 200 && GameState.state != state; i++)
			Thread.sleep(50);
		assertEquals(state, GameState.state);
	}

	static void title()
	{
		GameState.state = 6;
		canvas.menuSelection = 0;
	}

	/** Title, Puzzle and 3x3 by taps. */
	static void pictureChoice()
	{
		title();
		// From the title screen, y 72 opens state 10 and y 107 then gives state 12 with a 3x3
		// grid, as job05 checks for the other sizes.
		tap(120, 72);
		tap(120, 107);
	}

	static void startBoard()
	{
		pictureChoice();
		// Taps the first picture, which starts the board in state 8.
		tap(40, 40);
		assertEquals(8, GameState.state);
	}

	static int gap()
	{
		int i = 0;
		// Assumes the gap is present; with no emptyTile on the board the loop would run past the
		// array's end.
		while (canvas.tiles[i] != canvas.emptyTile)
			i++;
		return i;
	}

	/** Lays the board out away from state 8, so the render thread never checks it half written. */
	static void layout(int[] tiles, int moves)
	{
		GameState.state = 4;
		System.arraycopy(tiles, 0, canvas.tiles, 0, tiles.length);
		canvas.moveCount = moves;
		GameState.state = 8;
	}

	static void noBest(int index)
	{
		// Clears both the stored score and the cached one, so the next solve counts as having no
		// best.
		canvas.saveStore.writeScore(0, index);
		canvas.bestScores[index] = 0;
	}

	/** Plays a board of the given size one slide from solved, then makes that slide. */
	static void solve(int size, int movesBefore) throws InterruptedException
	{
		GameState.state = 4;
		canvas.gridSize = size;
		canvas.loadPieces("wall0.jpg");
		canvas.shuffle();
		int[] tiles = new int[size * size];
		for (int i = 0; i < tiles.length; i++)
			tiles[i] = i;
		// For size 3 this gives 0…6, 8, 7, so the gap sits at index 7. NUM4 moves the gap one cell
		// right, which leaves the board solved after movesBefore + 1 moves.
		tiles[tiles.length - 2] = tiles.length - 1;
		tiles[tiles.length - 1] = tiles.length - 2;
		layout(tiles, movesBefore);
		key(Canvas.KEY_NUM4);
		waitFor(2);
		// the render thread sets state 2 before it stores the score
		Thread.sleep(200);
	}

	@Test
	public void job01StartShowsTwoSplashesThenTitleAndSetsUpTheStore() throws Exception
	{
		// This job must run first, because later jobs write scores into the same store.
		assertTrue(VservManager.startMainApp);
		assertNotNull(canvas);
		waitFor(1);
		tap(120, 160);
		assertEquals(6, GameState.state);

		midlet.startApp();
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());

		SaveData store = new SaveData();
		// A fresh store reports 1 from loadBest and 0 for each of the three score slots.
		assertEquals(1, store.loadBest());
		for (int i = 0; i < 3; i++)
			assertEquals(0, store.readScore(i));
	}

	@Test
	public void job02TitleMenuMovesAndWrapsAndOpensEachItem()
	{
		title();
		key(-1);
		assertEquals(4, canvas.menuSelection);
		key(-2);
		assertEquals(1, canvas.menuSelection);
		key(Canvas.KEY_NUM8);
		key(Canvas.KEY_NUM8);
		key(Canvas.KEY_NUM2);
		assertEquals(2, canvas.menuSelection);
		key(Canvas.KEY_NUM5);
		assertEquals(5, GameState.state);

		int[] opens = {10, 5, 11, 3};
		for (int i = 0; i < 4; i++)
		{
			title();
			// The menu rows sit 46 px apart from y 72 down, so rows 0 to 3 are at y 72, 118, 164
			// and 210.
			tap(120, 72 + 46 * i);
			assertEquals(opens[i], GameState.state);
		}
	}

	@Test
	public void job03HelpAndAboutReturnToTitle()
	{
		title();
		tap(120, 118);
		assertEquals(5, GameState.state);
		tap(192, 304);
		assertEquals(6, GameState.state);
		tap(120, 165);
		assertEquals(11, GameState.state);
		key(SOFT);
		assertEquals(6, GameState.state);
	}

	@Test
	public void job04BestScoresShowsWhatIsStored() throws Exception
	{
		canvas.saveStore.writeScore(57, 1);
		title();
		tap(120, 211);
		assertEquals(3, GameState.state);
		Thread.sleep(200);
		assertEquals(57, canvas.bestScores[1]);
		tap(192, 304);
		assertEquals(6, GameState.state);
	}

	@Test
	public void job05LevelChoiceSetsTheGridSize()
	{
		title();
		key(-2);
		// -2 then -5 selects by key, with the same result as tapping row 0.
		key(-5);
		assertEquals(10, GameState.state);
		key(-2);
		// A tap near the bottom left must not change the screen.
		tap(40, 280);
		assertEquals(10, GameState.state);
		key(-2);
		key(-2);
		key(-5);
		assertEquals(12, GameState.state);
		assertEquals(4, canvas.gridSize);
		key(SOFT);
		assertEquals(10, GameState.state);
		tap(120, 200);
		assertEquals(12, GameState.state);
		assertEquals(5, canvas.gridSize);
		tap(216, 304);
		assertEquals(10, GameState.state);
		tap(192, 304);
		assertEquals(6, GameState.state);
	}

	@Test
	public void job06PictureChoiceCutsThePictureAndStartsFromZeroMoves() throws Exception
	{
		startBoard();
		canvas.moveCount = 7;
		tap(228, 304);
		tap(120, 211);
		pictureChoice();
		// -4 then NUM8 leaves selection 4, and the first piece's top-left pixel must then match
		// wall4.jpg.
		key(-4);
		key(Canvas.KEY_NUM8);
		assertEquals(4, canvas.menuSelection);
		key(-5);
		assertEquals(8, GameState.state);
		assertEquals(0, canvas.moveCount);

		int[] want = new int[1], got = new int[1];
		Image.createImage("/wall4.jpg").getRGB(want, 0, 1, 0, 0, 1, 1);
		canvas.pieces[0].getRGB(got, 0, 1, 0, 0, 1, 1);
		assertEquals(want[0], got[0]);
		int[] sorted = new int[9];
		for (int i = 0; i < 9; i++)
			sorted[canvas.tiles[i]]++;
		for (int i = 0; i < 9; i++)
			assertEquals(1, sorted[i]);
	}

	@Test
	public void job07PlaySlidesByKeyAndByTap()
	{
		startBoard();
		layout(new int[] {0, 1, 2, 3, 8, 4, 6, 7, 5}, 0);
		// Each key moves the gap: -1 moves it down a row (4 to 7), NUM8 moves it up (7 to 4) and
		// -3 moves it right (4 to 5). The tap at (120,120), cell 4, then slides that cell's tile
		// into the gap.
		key(-1);
		assertEquals(7, gap());
		key(Canvas.KEY_NUM8);
		assertEquals(4, gap());
		key(-3);
		assertEquals(5, gap());
		tap(120, 120);
		assertEquals(4, gap());
		assertEquals(4, canvas.moveCount);
	}

	@Test
	public void job07SlidesOffEachEdgeAreRefusedAndNotCounted()
	{
		startBoard();
		int[][] boards = {{8, 1, 2, 3, 4, 5, 6, 7, 0}, {1, 0, 2, 3, 4, 5, 6, 7, 8}};
		int[][] keys = {{-2, Canvas.KEY_NUM6}, {Canvas.KEY_NUM2, -3}};
		for (int b = 0; b < 2; b++)
		{
			// The gap starts at index 0 and then at 8, and each board gets the two keys that would
			// push the gap off the grid.
			layout(boards[b], 3);
			for (int k = 0; k < 2; k++)
				key(keys[b][k]);
			assertArrayEquals(boards[b], copy());
			assertEquals(3, canvas.moveCount);
		}
	}

	@Test
	public void job07TapsOnTilesNotBesideTheGapAreIgnored()
	{
		startBoard();
		// gap at the end of a row, then at the start of the next: the tile across the row break is
		// not beside it
		int[][] boards = {{1, 0, 8, 3, 4, 5, 6, 7, 2}, {1, 0, 2, 8, 4, 5, 6, 7, 3}};
		int[][] taps = {{40, 40, 40, 120, 200, 40}, {200, 40, 200, 200, 200, 120}};
		for (int b = 0; b < 2; b++)
		{
			layout(boards[b], 0);
			// Taps at x 40, 120 and 200 fall in columns 0, 1 and 2, and at y 40, 120 and 200 in
			// rows 0, 1 and 2.
			for (int t = 0; t < 6; t += 2)
				tap(taps[b][t], taps[b][t + 1]);
			assertArrayEquals(boards[b], copy());
			assertEquals(0, canvas.moveCount);
		}
	}

	static int[] copy()
	{
		int[] tiles = new int[9];
		System.arraycopy(canvas.tiles, 0, tiles, 0, 9);
		return tiles;
	}

	@Test
	public void job08SolveKeepsTheBestScoreAcrossRestart() throws Exception
	{
		noBest(0);
		solve(3, 5);
		assertEquals(6, canvas.moveCount);
		assertEquals(6, canvas.bestScores[0]);
		tap(192, 304);
		assertEquals(6, GameState.state);

		// A fresh canvas reads 6 back from the store.
		PuzzleCanvas restarted = new PuzzleCanvas(midlet);
		assertEquals(6, restarted.bestScores[0]);
		GameState.state = 6;
	}

	@Test
	public void job08BestScoreIsReplacedOnlyWhenLowerOrNoneStored() throws Exception
	{
		noBest(0);
		noBest(2);
		solve(3, 5);
		// 9 + 1 = 10 is not below 6, so the best score stays. A solve from 2 gives 3, which
		// replaces it. A 5x5 grid stores its score in slot 2.
		solve(3, 9);
		assertEquals(6, canvas.bestScores[0]);
		solve(3, 2);
		assertEquals(3, canvas.bestScores[0]);
		solve(5, 40);
		SaveData store = new SaveData();
		assertEquals(3, store.readScore(0));
		assertEquals(41, store.readScore(2));
	}

	@Test
	public void job09InGameMenu()
	{
		startBoard();
		int[] board = copy();
		tap(228, 304);
		assertEquals(4, GameState.state);
		tap(120, 72);
		assertEquals(8, GameState.state);
		assertArrayEquals(board, copy());

		key(SOFT);
		assertEquals(4, GameState.state);
		key(-5);
		assertEquals(8, GameState.state);
		// Hiding the canvas and pausing the MIDlet each pull a running board back to the in-game
		// menu.
		canvas.hideNotify();
		assertEquals(4, GameState.state);
		GameState.state = 8;
		midlet.pauseApp();
		assertEquals(4, GameState.state);

		canvas.moveCount = 5;
		// Row 1 of the in-game menu restarts the board with its move count reset to 0.
		tap(120, 118);
		assertEquals(8, GameState.state);
		assertEquals(0, canvas.moveCount);
		key(SOFT);
		tap(120, 165);
		assertEquals(13, GameState.state);
		tap(192, 304);
		assertEquals(4, GameState.state);
		tap(120, 211);
		assertEquals(6, GameState.state);
	}

	@Test
	public void job10ExitEndsTheMidlet()
	{
		title();
		tap(192, 304);
		// Exit from the title screen ends the MIDlet, so the emulator no longer reports it as
		// current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
