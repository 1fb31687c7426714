/*
 * Full-screen MIDP canvas for a sliding-tile picture puzzle. At construction it loads all artwork
 * and the saved best scores and shuffles the board. Pointer and key events are routed by the
 * shared static GameState.state, either to this class's own main-menu handler (state 6) or to the
 * GameScreen helper. run() is meant for its own thread and requests a repaint every 50 ms, and
 * paint mostly clears the screen and delegates drawing to GameScreen. Menu choices work only by
 * changing GameState.state, which later events and paints read.
 */
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class PuzzleCanvas extends Canvas implements Runnable 
{
	/**
	 * Captured once in the constructor, after full-screen mode is switched on.
	 */
	float canvasWidth, canvasHeight;
	Image fontStrip;
	/**
	 * pieces has room for a 5x5 board; wallpapers holds nine reduced thumbnails filled lazily by
	 * loadWallpapers.
	 */
	Image[] pieces, wallpapers;
	Image icon3x3, icon4x4, icon5x5, aboutIcon, backImage, backIcon,
			buttonDefault, aboutImage, buttonSelected, continueImage, easyImage,
			exitIcon, exitImage, hardImage, helpImage, helpIcon,
			mediumImage, menuImage, menuIcon, playIcon, previewImage,
			previewIcon, puzzleImage, puzzleIcon, resetImage, resetIcon,
			scoreImage, scoreBox, scoreIcon, skipImage, splashImage,
			uiBackground, firstSplashImage, sourceImage, pauseImage,
			smallButton, movesImage, aboutText, helpText, frame;
	/**
	 * Each board slot holds the number of the piece shown there; 25 slots cover the largest 5x5
	 * board, and smaller boards use only the first gridSize*gridSize entries.
	 */
	int[] tiles = new int[25];
	/**
	 * emptyTile starts at gridSize*gridSize, but shuffle resets it to gridSize*gridSize-1, the
	 * value that marks the blank. menuSelection is 0 for no highlight, 1 to 4 for the main buttons
	 * and 5 for the small button.
	 */
	int gridSize = 2, menuSelection = 0, emptyTile = gridSize * gridSize, bestScores [] = new int[3], moveCount;
	SaveData saveStore;
	private MIDlet midlet;
	private GameScreen screens=null;
	private Random random = new Random();
	private int dotCount=0;
	/**
	 * Fixed drawing area used only by the "Fetching" screen in paint, independent of the real
	 * canvas size.
	 */
	private int LOGICALWIDTH = 480;
	private int LOGICALHEIGHT = 800;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	/**
	 * Set the first time the end sequence starts; while it is true, later requests in handleInput
	 * return false without starting another.
	 */
	static boolean isEndInstanceRunning;

	/**
	 * State 0 is set before loading, so paint shows a plain white screen meanwhile. Any exception
	 * is swallowed, which can leave screens null; paint checks for that.
	 */
	public PuzzleCanvas(MIDlet midlet)
	{
		this.midlet = midlet;
		this.setFullScreenMode(true);
		canvasWidth = this.getWidth();
		canvasHeight = this.getHeight();
		GameState.state = 0;
		try
		{
			screens = new GameScreen(this);
			loadImages();	
		}
		catch (Exception ex)
		{
		}
	}

	protected final void hideNotify() 
	{
		try 
		{
			// Being hidden in state 8 moves the game to state 4, the same state the -7 key leads
			// to from state 8.
			if(GameState.state == 8)
				GameState.state = 4;
		}
		catch (Exception ex) 
		{
		}
	}

	/**
	 * loadImage returns null instead of throwing, so a missing resource leaves only that field
	 * null.
	 */
	private void loadImages()
	{
		try
		{
			fontStrip = loadImage("fontstrip.png");
			pieces = new Image[25];
			wallpapers = new Image[9];
			// load game images
			firstSplashImage = loadImage("gameneeti.jpg");
			pauseImage = loadImage("pause.png");
			splashImage = loadImage("splash.jpg");
			skipImage = loadImage("skip.png");

			// load UI images
			uiBackground = loadImage("uibg.jpg");
			buttonDefault = loadImage("buttonde.png");
			buttonSelected = loadImage("buttonse.png");
			puzzleImage = loadImage("puzzle.png");
			puzzleIcon = loadImage("puzzleicon.png");
			helpImage = loadImage("help.png");
			helpIcon = loadImage("helpicon.png");
			aboutImage = loadImage("buttons_25.png");
			aboutIcon = loadImage("abouticon.png");
			scoreImage = loadImage("score.png");
			scoreIcon = loadImage("scoreicon.png");
			exitImage = loadImage("exit.png");
			exitIcon = loadImage("exiticon.png");
			icon3x3 = loadImage("3x3icon.png");
			icon4x4 = loadImage("4x4icon.png");
			icon5x5 = loadImage("5x5icon.png");
			easyImage = loadImage("easy.png");
			mediumImage = loadImage("medium.png");
			hardImage = loadImage("hard.png");
			backImage = loadImage("back.png");
			backIcon = loadImage("backicon.png");
			scoreBox = loadImage("scorebox.png");
			continueImage = loadImage("continue.png");
			playIcon = loadImage("palyicon.png");
			resetImage = loadImage("reset.png");
			resetIcon = loadImage("reseticon.png");
			previewImage = loadImage("preview.png");
			previewIcon = loadImage("previewicon.png");
			menuImage = loadImage("menu.png");
			menuIcon = loadImage("menuicon.png");
			smallButton = loadImage("smallbutton.png");
			movesImage = loadImage("moves.png");
			frame = loadImage("fram.png");
			aboutText = loadImage("abouttext.png");
			helpText = loadImage("helptext.png");

			// check if user data already exists, if not initialize the store
			saveStore = new SaveData();
			// loadBest yields 0 when the "Jigsaw" store has no parsable record, which marks a
			// first run. The marker "1" and three zero scores are then written, so readScore(0..2)
			// finds records 1 to 3.
			if(saveStore.loadBest() == 0)
			{
				saveStore.saveString("1");
				saveStore.saveScores(new int[] {0, 0, 0});
			}

			// randomly shuffle the tiles
			shuffle();

			// load the previous best scores
			for(int loop = 0; loop < bestScores.length; loop++)
				bestScores[loop] = saveStore.readScore(loop);

			GameState.state = 0;
		}
		catch (Exception ex) 
		{
		}
	}
	
	/**
	 * Starts from the solved order and applies 100 random moves of the blank, so the result is
	 * always reachable from the solution. Moves that would leave the grid are skipped, so fewer
	 * than 100 may take effect.
	 */
	final void shuffle() 
	{
		// randomly shuffle the tiles
		emptyTile = gridSize * gridSize - 1;

		for (int loop = 0; loop < tiles.length; loop++)
			tiles[loop] = loop;
		int location, direction;
		for (int loop = 0; loop < 100; loop++) 
		{
			// Finds the blank's slot. Example with gridSize 3: the blank value 8 starts in slot 8,
			// and direction 0 (slot >= 3) swaps it with slot 5.
			for (location = 0; location < gridSize * gridSize; location++)
				if (tiles[location] == emptyTile)
					break;
			// The direction picks which neighbour slides into the blank: 0 the one above, 1 the
			// right, 2 the left, 3 the one below.
			direction = random.nextInt(4) % 4;
			switch (direction) 
			{
			case 0:
				if (location >= gridSize)
				{
					tiles[location] = tiles[location - gridSize];
					tiles[location - gridSize] = emptyTile;
				}
				break;
			case 1:
				// The slot is not in the rightmost column; for gridSize 4, slots 3, 7, 11 and 15
				// fail.
				if ((location + 1) % gridSize != 0)
				{
					tiles[location] = tiles[location + 1];
					tiles[location + 1] = emptyTile;
				}
				break;
			case 2:
				if (location % gridSize != 0)
				{
					tiles[location] = tiles[location - 1];
					tiles[location - 1] = emptyTile;
				}
				break;
			case 3:
				// The slot is not in the bottom row; for gridSize 3, slots 6 to 8 fail because 9 -
				// 3 = 6.
				if (location < gridSize * gridSize - gridSize)
				{
					tiles[location] = tiles[location + gridSize];
					tiles[location + gridSize] = emptyTile;
				}
				break;
			}
		}
	}

	/**
	 * Slices are cut row-major, so piece number i*gridSize + j matches the solved tile values.
	 * Each slice is 2 px narrower and shorter, leaving a gap. Example: a 300x300 image at gridSize
	 * 3 gives 100 px cells, and piece 4 is cut at (100,100) with size 98x98. Needs gridSize set
	 * and pieces allocated by loadImages.
	 */
	final void loadPieces(String file) 
	{
		// chop the image into slices based on the grid size
		sourceImage = loadImage(file);

		int actual_tile_width = sourceImage.getWidth() / gridSize;
		int actual_tile_height = sourceImage.getHeight() / gridSize;
		int pieceNo = 0;

		for (int i = 0; i < gridSize; i++)
			for (int j = 0; j < gridSize; j++) 
			{
				pieces[pieceNo++] = Image.createImage(sourceImage, j
						* actual_tile_width, i * actual_tile_height,
						actual_tile_width - 2, actual_tile_height - 2, 0);
			}
	}

	/**
	 * Only empty slots are loaded, so repeated calls reuse the thumbnails already made.
	 */
	final void loadWallpapers() 
	{
		Image fullWallpaper;
		for (int loop = 0; loop < wallpapers.length; loop++) 
		{
			if (wallpapers[loop] == null) 
			{
				fullWallpaper = loadImage("wall" + loop + ".jpg");

				// target size: a third of the wallpaper
				int width = fullWallpaper.getWidth() / 3;
				int height = fullWallpaper.getHeight() / 3;

				// shrink the image to the target size
				wallpapers[loop] = scaleImage(fullWallpaper,
						((float) width - 2) / fullWallpaper.getWidth(),
						((float) height - 2) / fullWallpaper.getHeight());
			}
		}
	}
	public final void pointerPressed(int x, int y)
	{
		if(GameState.state == 6)
		{
			handleInput(0, x, y);
		}
		else
		{
			screens.handleInput(0, x, y);
		}
	}

	/**
	 * Any drag clears the highlighted button.
	 */
	protected final void pointerDragged(int x, int y)
	{
		menuSelection = 0;	
	}


	public final void pointerReleased(int x, int y) 
	{
		if(GameState.state == 6)
		{
			handleInput(2, x, y);
		}
		else
		{
			screens.handleInput(2, x, y);
		}
	}

	protected final void keyReleased(int keyCode)
	{
		int actionCode = getGameAction(keyCode);
		// The handlers also test this code against KEY_NUM2..KEY_NUM8; keys with no game action
		// pass their own code.
		if (actionCode == 0)
			actionCode = keyCode;
		// The handler is chosen by the current state; state 9 ignores keys.
		switch(GameState.state)
		{
			case 1:
				screens.handleIntroInput(4, actionCode, keyCode);
				break;
			
			case 2:
			case 3:
			case 5:
			case 11:
				screens.handleStartInput(4, actionCode, keyCode);
				break;
				
			case 4:
				screens.handleMenuInput(4, actionCode, keyCode);
				break;
				
			case 6:
				handleInput(4, actionCode, keyCode);
				break;
				
			case 7:
				screens.handleTitleInput(4, actionCode, keyCode);
				break;
				
			case 8:
				screens.handleTileInput(4, actionCode, keyCode);
				// The screen handler runs first; the -7 key then forces the return to state 4 with
				// the first button highlighted.
				if (keyCode == -7)
				{
					GameState.state = 4;	
					menuSelection = 1;
				}
				break;
				
			case 9:
				break;
				
			case 10:
				screens.handleLevelSelectInput(4, actionCode, keyCode);
				break;
				
			case 12:
				screens.handleGridSelectInput(4, actionCode, keyCode);
				if (keyCode == -7)
				{
					GameState.state = 10;	
				}
				break;
			case 13:
				screens.handlePreviewInput(4, actionCode, keyCode);
				break;
			default:
				break;
			
		}
	}

	/**
	 * Left empty because all key handling happens on release.
	 */
	protected final void keyPressed(int keyCode) 
	{
	}

	
	
	public final void paint(Graphics g) 
	{
		if(GameState.state == 14 || GameState.state == 15)
		{
			System.out.println("paint    ========"+GameState.state);
			int STAR_TIME = (int)new Stopwatch().reset();
			System.out.println("time +"+STAR_TIME);
			g.setColor(0x000000);
			g.fillRect(0, 0, LOGICALWIDTH, LOGICALHEIGHT);
			if((GameState.state == 14 || GameState.state == 15))
			{
				g.setColor(0xffffff);
				// dotCount cycles 0, 1, 2 on each paint, so the dots animate at the repaint rate.
				switch(dotCount)
				{
				case 0:
					g.drawString("Fetching..", 
							LOGICALWIDTH/2-25, LOGICALHEIGHT/2-25, 0);
					break;
				case 1:
					g.drawString("Fetching...", 
							LOGICALWIDTH/2-25, LOGICALHEIGHT/2-25, 0);
					break;
				case 2:
					g.drawString("Fetching.....", 
							LOGICALWIDTH/2-25, LOGICALHEIGHT/2-25, 0);
					break;
				}
				dotCount++;
				if(dotCount>2)
					dotCount=0;	
				
				System.out.println("retImg is null");
			}
			if(GameState.state == 14 && new Stopwatch().reset() > 10  ) 
			{	
				g.drawImage(null, LOGICALWIDTH-
						((Image) null).getWidth(), 
						LOGICALHEIGHT-
						((Image) null).getHeight(), 0);
			}	
			if(GameState.state == 15 && new Stopwatch().reset() > 10 )
			{
				g.drawImage(null, LOGICALWIDTH-
						((Image) null).getWidth(), 
						LOGICALHEIGHT-
						((Image) null).getHeight(), 0);			
			}
		}
		else
		{	
			// State 0 gets a white background and every other state black, before GameScreen draws
			// over it.
			if(GameState.state == 0)
				g.setColor(0xffffff);
			else
				g.setColor(0x00000);		
			g.fillRect(0, 0, getWidth(), getHeight());
			if(screens != null)
			{
				screens.render(g);
			}
		}
	}
	
	public final void run() 
	{
		// The loop never exits; repaint only queues a paint request.
		while(true) 
		{
			try 
			{
				Thread.sleep(50);
				repaint();
			} 
			catch (InterruptedException e) 
			{

			}
		}
	}

	private static Image loadImage(String image) 
	{
		try 
		{
			// The leading slash resolves names from the JAR root.
			return Image.createImage("/" + image);
		} 
		catch (Exception ex) 
		{
			return null ;
		}
	}
	/**
	 * Nearest-neighbour scaling that uses whole-pixel steps plus carried remainders. Example:
	 * width 240 scaled to 78 gives sx 3 and xRemainder 6, and every 13th pixel takes one extra
	 * step, so a row advances 78*3 + 6 = 240 pixels.
	 */
	private static Image scaleImage(Image source, double xScale, double yScale) 
	{
		System.out.println(""+xScale+" ~~~~~~~~~~~~~~~ "+yScale);
		int width = source.getWidth();
		int height = source.getHeight();

		// determine the new img size
		int destWidth = (int) (xScale * width);
		int destHeight = (int) (yScale * height);

		int[] colors = new int[height * width];
		source.getRGB(colors, 0, width, 0, 0, width, height);
		int[] destination = new int[destWidth * destHeight];

		// source rows skipped per destination row and the leftover rows that accumulate
		int sy = height / destHeight * width - width;
		int yRemainder = height % destHeight;
		// source pixels skipped per destination pixel and the leftover that accumulates
		int sx = width / destWidth;
		int xRemainder = width % destWidth;
		int xdest = 0, src = 0, sh = 0;

		for (int y = destHeight; y > 0; y--) 
		{
			int ratio = 0;
			for (int x = destWidth; x > 0; x--) 
			{
				destination[xdest++] = colors[src];
				src += sx;
				ratio += xRemainder;
				if (ratio >= destWidth)
				{
					ratio -= destWidth;
					src++;
				}
			}
			src += sy;
			sh += yRemainder;
			if (sh >= destHeight) {
				sh -= destHeight;
				src += width;
			}
		}
		// Passing true keeps the source's alpha channel.
		return Image.createRGBImage(destination, destWidth, destHeight, true);
	}

	public final void openUrl(String url) 
	{
		try 
		{
			midlet.platformRequest(url);
		} 
		catch (Exception ex) 
		{
		}
	}
	
	// type: 0 = pointer pressed, 2 = pointer released, 4 = key released (x is the game action, y the key code)
	final boolean handleInput(final int type, final int x, final int y)
	{
		// Pointer events hit-test four stacked buttons at normalized y 0.55, 0.26, -0.03 and
		// -0.32, plus the small button. A press first clears the old selection; a release does
		// not.
		if(type != 4)
		{
			if(type == 0)
				menuSelection = 0;
	
			for(int  loop = 0 ; loop < 4 ; loop++)
	        {
				if(screens.isInside(screens.toScreenX(0f), screens.toScreenY(0.55f - loop *0.29f), buttonDefault.getWidth()/2, buttonDefault.getHeight()/2, x, y, 4f))
				menuSelection = loop + 1;
	        }
	
	        if(screens.isInside(screens.toScreenX(.6f), screens.toScreenY(-.9f), smallButton.getWidth()/2, smallButton.getHeight()/2, x, y, 4f))
			   menuSelection = 5;
		}
		else if(type == 4)
		{
			if (x == Canvas.DOWN || x == Canvas.KEY_NUM8) 
	        {
	            // Keys wrap through 1 to 4 only, so button 5 is reachable only by pointer. From 0,
	            // DOWN gives 1 and UP gives 4.
	            if (menuSelection < 4)
	                menuSelection++;
	            else
	                menuSelection = 1;
	        }

	        if (x == Canvas.UP || x == Canvas.KEY_NUM2) 
	        {
	            if (menuSelection > 1)
	                menuSelection--;
	            else
	                menuSelection = 4;
	        }
	        
	        // Code -7 starts the one-time end sequence, built from a config table and ending in
	        // showAtEnd.
	        if(y == -7)
			{
	        	screens.mFrameCount=0;
				vservMidlet = midlet;
				if (isEndInstanceRunning) {
					return false;
				}
				isEndInstanceRunning = true;

				configHashTable = new Hashtable();
				configHashTable.put("staticAdOnlyOnFailure", "false");
				configHashTable.put("zoneId","YOUR_ZONE_ID");
				configHashTable.put("viewMandatory","true");
				configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
				configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
				configHashTable.put("staticAdPosition", "0");
				configHashTable.put("staticAdTemplate", "staticAd_end.txt");
				configHashTable.put("showAds", "true");
				VservManager obj = new VservManager(vservMidlet, configHashTable);
				obj.showAtEnd();
			}
		}
		// A pointer release, FIRE or 5 activates the selection: 1 goes to state 10, 2 to 5, 3 to
		// 11, 4 to 3, and 5 starts the end sequence.
		if(type == 2 || (type == 4 && (x == Canvas.FIRE || x == Canvas.KEY_NUM5)))
		{
			switch (menuSelection) 
	        {
	        	case 1:
	        	{
	                GameState.state = 10;
	                if(type == 4)
	                	menuSelection = 1;
	            	break;
	        	}
	        	case 2:
	        	{
	            	GameState.state = 5;
	            	if(type == 4)
	            		menuSelection = 1;
	        		break;
	        	}
	        	case 3:
	        	{
	        		GameState.state = 11;
	        		if(type == 4)
	        			menuSelection = 1;
	        		break;
	        	}
	        	case 4:
	            {
	            	GameState.state = 3;
	            	if(type == 4)
	            		menuSelection = 1;
	                break;
	            }
	        	case 5:
	        	{
	        		screens.mFrameCount=0;
					vservMidlet = midlet;
					if (isEndInstanceRunning) {
						return false;
					}
					isEndInstanceRunning = true;

					configHashTable = new Hashtable();
					configHashTable.put("staticAdOnlyOnFailure", "false");
					configHashTable.put("zoneId","YOUR_ZONE_ID");
					configHashTable.put("viewMandatory","true");
					configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
					configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
					configHashTable.put("staticAdPosition", "0");
					configHashTable.put("staticAdTemplate", "staticAd_end.txt");
					configHashTable.put("showAds", "true");
					VservManager obj = new VservManager(vservMidlet, configHashTable);
					obj.showAtEnd();
					break;
	        	}
	        }
			menuSelection = 0;
		}
		// The result is false only when an end sequence is already running.
		return true;
	}
}
