/*
 * Draws each screen of the puzzle game and routes input to a handler for that screen, both chosen
 * by the shared static GameState.state. Rendering and input read and write fields of the owning
 * PuzzleCanvas: menuSelection, gridSize, moveCount, bestScores and the tiles array, which holds
 * the piece number in each board slot in row-major order and uses emptyTile for the hole. Some
 * render cases also change state: the timed screens after 50 frames, and the board once it is
 * solved. Layout uses normalized coordinates from -1 to 1, converted by toScreenX and toScreenY.
 * The input handlers repeat the drawing formulas, so their hit tests land on what render drew.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// This is the class that contains game screen logic
// This class should be initialized from Canvas class
public final class GameScreen {
  
 
 /**
  * Owning canvas that supplies the images, the canvas size and all mutable game state this class
  * reads and changes.
  */
 private PuzzleCanvas mCanvas;
 
  // Frame counter used by the timed screens and by the blinking grid frame
  int mFrameCount = 0;
  
 
  // This is a reference constructor to Canvas class. It is used for  updating
  // the states like gameScreen and also for using common functions like Input 
  // handling 
  GameScreen(PuzzleCanvas canvas) {
    mCanvas = canvas;
   
  }
  
  // This is the main renderer; it draws the screen of the current game state
   private boolean blinking = false;
  /**
   * Draws one frame for the current state. In the timed states 0, 1 and 9, each call adds one to
   * mFrameCount and the state changes once the count passes 50, which happens on the 51st call.
   * State 12 counts frames only to time the blinking frame. The board case also checks for a
   * solved puzzle and saves the best score, so a solve is noticed only when the board is drawn.
   */
  public final void render(Graphics g) {
 
    switch (GameState.state) {
      case 0:  // First part of splash states
          mFrameCount++;        
          g.drawImage(mCanvas.firstSplashImage, toScreenX(0), toScreenY(0),
              Graphics.VCENTER | Graphics.HCENTER);
          // The count is reset before moving on, so the second splash gets its own 50 frames.
          if(mFrameCount > 50) {
            GameState.state = 1;
            mFrameCount = 0;

          }
          break;
      case 1:  // Second part of splash states
        mFrameCount++;
        
        g.drawImage(mCanvas.splashImage, toScreenX(0), toScreenY(0),
            Graphics.VCENTER | Graphics.HCENTER);

        // After more than 50 frames the title menu, state 6, takes over.
        if (mFrameCount > 50) {
          GameState.state = 6;
          return;
        }
        break;
        
      case 4:  // in-game menu
        renderMenu(g);
        return;
        
      case 5:  // help
        // Help and about share one layout: a background, a full-screen text image and a back
        // button at (0.6, -0.9), which handleStartInput hit-tests at the same point.
        g.drawImage(mCanvas.uiBackground, toScreenX(0), toScreenY(0), 
            Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(mCanvas.helpText, toScreenX(0), toScreenY(0),
            Graphics.VCENTER | Graphics.HCENTER);

        g.drawImage(mCanvas.smallButton, toScreenX(0.6f), toScreenY(-0.9f),
            Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.backIcon, toScreenX(0.4f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.backImage, toScreenX(0.6f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);

        break;
      // Same layout as help, with the about text in the middle.
      case 11:  // about
        g.drawImage(mCanvas.uiBackground, toScreenX(0), toScreenY(0),
            Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(mCanvas.aboutText, toScreenX(0), toScreenY(0),
            Graphics.VCENTER | Graphics.HCENTER);

        g.drawImage(mCanvas.smallButton, toScreenX(0.6f), toScreenY(-0.9f),
            Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.backIcon, toScreenX(0.4f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.backImage, toScreenX(0.6f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);

        break;
      case 3:  // best scores
        // renderScores rereads the stored scores every time it draws.
        renderScores(g);

        break;
      case 10:  // level selection
        g.drawImage(mCanvas.uiBackground, toScreenX(0), toScreenY(0),
            Graphics.VCENTER | Graphics.HCENTER);
        
        // Three level buttons are spaced 0.29 apart starting at 0.33.
        for(int i = 0; i < 3; i++) {
          // Button i is centred at y = 0.33 - 0.29 * i, giving 0.33, 0.04 and -0.25;
          // handleLevelSelectInput tests the same centres.
          g.drawImage(mCanvas.buttonDefault, toScreenX(0), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          
          switch(i) {
            case 0:
            
              // menuSelection counts from 1 here, so 1 highlights the first button and 0
              // highlights none.
              if(mCanvas.menuSelection == 1) {
                g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.33f), Graphics.VCENTER | Graphics.HCENTER);
              }
              g.drawImage(mCanvas.icon3x3, toScreenX(-0.35f), toScreenY(0.33f), Graphics.VCENTER | Graphics.HCENTER);
              g.drawImage(mCanvas.easyImage, toScreenX(0.30f), toScreenY(0.33f), Graphics.VCENTER | Graphics.HCENTER);

              
                         
            break;
            
            case 1:
            
              if(mCanvas.menuSelection == 2) {
                g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
              }
              g.drawImage(mCanvas.icon4x4, toScreenX(-0.35f), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
              g.drawImage(mCanvas.mediumImage, toScreenX(0.30f), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
              
            break;
            
            default:
            
              if(mCanvas.menuSelection == 3) {
                g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
              }
              g.drawImage(mCanvas.icon5x5, toScreenX(-0.35f), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
              g.drawImage(mCanvas.hardImage, toScreenX(0.30f), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
              
            break;
          }
          
          
        }

        // Back button; handleLevelSelectInput maps a hit on it to selection 5, which returns to
        // the title menu.
        g.drawImage(mCanvas.smallButton, toScreenX(0.6f), toScreenY(-0.9f),
            Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.backIcon, toScreenX(0.4f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.backImage, toScreenX(0.6f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);

        
        break;
      case 8:  // game board
        // tileNo walks the slots in row-major order, so slot i * gridSize + j is drawn in row i,
        // column j.
        int tileNo = 0;
        boolean hasMisplacedPiece = false;
        for (int i = 0; i < mCanvas.gridSize; i++) {
          for (int j = 0; j < mCanvas.gridSize; j++) {
            // The hole is left blank, and so is a slot whose piece image is null.
            if (mCanvas.tiles[tileNo] != mCanvas.emptyTile && mCanvas.pieces[mCanvas.tiles[tileNo]] != null) {

              // Column j is centred at -1 + w/W + (2w/W + 0.02) * j, where w is the width of
              // pieces[0] and W is canvasWidth. The first centre sits half a piece from the left
              // edge, and each further column lies one piece width plus a 0.02 gap to the right.
              // For example, w = 60 and W = 240 give -0.75, -0.23 and 0.29. Rows work the same way
              // downward, with a 0.015 gap.
              g.drawImage(mCanvas.pieces[mCanvas.tiles[tileNo]], 
                          toScreenX(-1.0f + (float) mCanvas.pieces[0].getWidth() / mCanvas.canvasWidth 
                          + ((float)mCanvas.pieces[0].getWidth()/(mCanvas.canvasWidth*0.5f) + 0.02f) * j),
                          toScreenY(1.0f - (float) mCanvas.pieces[0].getHeight() / mCanvas.canvasHeight 
                          - ((float)mCanvas.pieces[0].getHeight()/(mCanvas.canvasHeight*0.5f) + 0.015f) * i),
                          Graphics.VCENTER | Graphics.HCENTER);
             // The board counts as finished only when no drawn piece is away from its home index.
             if (mCanvas.tiles[tileNo] != tileNo) {
               hasMisplacedPiece = true;
             }
            }
            tileNo++;
          }

        }
        // A finished board moves straight to the moves screen (state 2), and the move count
        // becomes the best score when it is lower or when no score is stored yet.
        if (!hasMisplacedPiece) {
          GameState.state = 2;
          // bestScores has one entry per board size: index 0 for 3x3, 1 for 4x4 and 2 for 5x5. A
          // new best is stored in memory and also written through saveStore under the same index.
          // For example, a stored 40 with 35 moves saves 35, and a stored 0 accepts any count.
          if (mCanvas.gridSize == 3 && (mCanvas.bestScores[0] > mCanvas.moveCount || mCanvas.bestScores[0] == 0)) {
            mCanvas.bestScores[0] = mCanvas.moveCount;
            mCanvas.saveStore.writeScore(mCanvas.moveCount, 0);
          }
          if (mCanvas.gridSize == 4 && (mCanvas.bestScores[1] > mCanvas.moveCount || mCanvas.bestScores[1] == 0)) {
            mCanvas.bestScores[1] = mCanvas.moveCount;
            mCanvas.saveStore.writeScore(mCanvas.moveCount, 1);
          }
          if (mCanvas.gridSize == 5 && (mCanvas.bestScores[2] > mCanvas.moveCount || mCanvas.bestScores[2] == 0)) {
            mCanvas.bestScores[2] = mCanvas.moveCount;
            mCanvas.saveStore.writeScore(mCanvas.moveCount, 2);
          }
        }
        // The pause image at (0.9, -0.9) is the spot handleTileInput tests to open the in-game
        // menu. The move count is drawn near the top-left corner.
        g.drawImage(mCanvas.pauseImage, toScreenX(0.9f), toScreenY(-0.9f),
                    Graphics.VCENTER | Graphics.HCENTER);
        drawNumber(g, mCanvas.moveCount, toScreenX(-0.9f), toScreenY(0.9f));
        break;

      case 9:  // short delay before the game board
        // This state draws nothing itself and only counts 50 frames before the board appears.
        mFrameCount++;
        if (mFrameCount > 50) {
          GameState.state = 8;
          return;
        }
        break;

      case 2:  // moves needed to solve the puzzle
    	int length = 0;
    	// The digit count of moveCount is used to centre the number, since each glyph in fontStrip
    	// is one tenth of the strip's width.
    	String stValue = new StringBuffer().append(mCanvas.moveCount).toString();
    	length = stValue.length();
    	
        // The source picture is drawn behind the result only when it is loaded.
        if (mCanvas.sourceImage != null) {
          g.drawImage(mCanvas.sourceImage, toScreenX(0), toScreenY(0),
              Graphics.VCENTER | Graphics.HCENTER);
        }
        g.drawImage(mCanvas.movesImage, toScreenX(0), toScreenY(-0.3f), Graphics.VCENTER | Graphics.HCENTER);
        // The number is shifted left by length * glyph width / 4, that is, half of half its total
        // width. For example, 123 moves with a 100-pixel strip give 3 * 10 / 2 / 2 = 7 pixels.
        drawNumber(g, mCanvas.moveCount, toScreenX(-0.25f)-(length * mCanvas.fontStrip.getWidth()/10)/2/2, toScreenY(-0.28f));
        
        g.drawImage(mCanvas.smallButton, toScreenX(0.6f), toScreenY(-0.9f),
            Graphics.VCENTER | Graphics.HCENTER);
        
        // Menu label on the small button; handleStartInput returns to the title menu when it is
        // tapped.
        g.drawImage(mCanvas.menuImage, toScreenX(0.55f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);
        
        break;
        
      case 6:  // title menu
      
        g.drawImage(mCanvas.uiBackground, toScreenX(0), toScreenY(0),
            Graphics.VCENTER | Graphics.HCENTER);
       
        // Four title buttons are centred at y = 0.55, 0.26, -0.03 and -0.32 and are highlighted
        // for selections 1 to 4.
        for(int i = 0; i < 4; i++) {
          g.drawImage(mCanvas.buttonDefault, toScreenX(0), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          
            switch(i) {
              case 0:
              
                if(mCanvas.menuSelection == 1) {
                  g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.55f), Graphics.VCENTER | Graphics.HCENTER);
                }
                g.drawImage(mCanvas.puzzleIcon, toScreenX(-0.35f), toScreenY(0.55f), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mCanvas.puzzleImage, toScreenX(0.30f), toScreenY(0.55f), Graphics.VCENTER | Graphics.HCENTER);

                  
                             
              break;
              
              case 1:
              
                if(mCanvas.menuSelection == 2) {
                  g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
                }
                g.drawImage(mCanvas.helpIcon, toScreenX(-0.35f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mCanvas.helpImage, toScreenX(0.30f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
                
              break;
              
              case 2:
              
                if(mCanvas.menuSelection == 3) {
                  g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
                }
                g.drawImage(mCanvas.aboutIcon, toScreenX(-0.35f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mCanvas.aboutImage, toScreenX(0.30f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
                
              break;
              
              default:
                if(mCanvas.menuSelection == 4) {
                  g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
                }
                g.drawImage(mCanvas.scoreIcon, toScreenX(-0.35f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mCanvas.scoreImage, toScreenX(0.30f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
              
            }
            
          }
          
        // Exit button in the bottom-right corner.
        g.drawImage(mCanvas.smallButton, toScreenX(0.6f), toScreenY(-0.9f),
            Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.exitIcon, toScreenX(0.42f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.exitImage, toScreenX(0.6f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);
      break;
      
      case 12:  // wallpaper selection grid
        // The count grows on each frame of this screen, and the highlight frame below is drawn
        // only on even counts, so it blinks.
        mFrameCount++;
        // Nine thumbnails sit in a 3x3 grid, indexed 0 to 8 in row-major order. They use the same
        // placement formula as the board pieces, sized from wallpapers[0].
        int wallNo=0;
        for (int i = 0; i < 3; i++) {
          for (int j = 0; j < 3; j++) {
            if (mCanvas.wallpapers[wallNo] != null) {

              g.drawImage(mCanvas.wallpapers[wallNo], 
                          toScreenX(-1.0f + (float) mCanvas.wallpapers[0].getWidth() / mCanvas.canvasWidth 
                          + ((float)mCanvas.wallpapers[0].getWidth()/(mCanvas.canvasWidth*0.5f) + 0.02f) * j),
                          toScreenY(1.0f - (float) mCanvas.wallpapers[0].getHeight() / mCanvas.canvasHeight 
                          - ((float)mCanvas.wallpapers[0].getHeight()/(mCanvas.canvasHeight*0.5f) + 0.015f) * i),
                          Graphics.VCENTER | Graphics.HCENTER);
             // menuSelection is a 0-based thumbnail index on this screen, unlike in the menus. The
             // frame appears only on even frames and only when blinking is set, which
             // handleGridSelectInput does only for key events.
             if (wallNo == mCanvas.menuSelection && (mFrameCount % 2 == 0) && blinking) {
            	 g.drawImage(mCanvas.frame, 
                         toScreenX(-1.0f + (float) mCanvas.wallpapers[0].getWidth() / mCanvas.canvasWidth 
                         + ((float)mCanvas.wallpapers[0].getWidth()/(mCanvas.canvasWidth*0.5f) + 0.02f) * j),
                         toScreenY(1.0f - (float) mCanvas.wallpapers[0].getHeight() / mCanvas.canvasHeight 
                         - ((float)mCanvas.wallpapers[0].getHeight()/(mCanvas.canvasHeight*0.5f) + 0.015f) * i),
                         Graphics.VCENTER | Graphics.HCENTER);                
             }
            }
            wallNo++;
          }
         
        }
        // Back icon at (0.8, -0.9); handleGridSelectInput tests that point, sized from backImage.
        g.drawImage(mCanvas.backIcon, toScreenX(0.8f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);
        
      break;  
      
      case 13:  // preview of the source image
        // Preview of the whole source picture, with a back label that returns to the in-game menu.
        g.drawImage(mCanvas.sourceImage, toScreenX(0), toScreenY(0),
            Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.smallButton, toScreenX(0.6f), toScreenY(-0.9f),
            Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(mCanvas.backImage, toScreenX(0.55f), toScreenY(-0.9f),
                Graphics.VCENTER | Graphics.HCENTER);
 
      break;
      
    }
  }
  
  /**
   * Sends one input event to the current state's handler and always returns true, whatever the
   * handler returned.
   */
  public final boolean handleInput(int type, int x, int y) {

    // Each state has its own handler; states 0 and 9 have none, so input is ignored while they are
    // shown.
    // As in PuzzleCanvas.handleInput, x and y are the pointer position, or for a key (type 4) the
    // game action and the key code.
    switch (GameState.state) {

      
      case 4:
        
        handleMenuInput(type, x, y);
        break;
    
    
      case 8:
        
        handleTileInput(type, x, y);
        break;   // handling game state

        
        case 1:
          
          handleIntroInput(type, x, y);  
          
          break; // handling game begin state
          
      
      case 10:
        
        handleLevelSelectInput(type, x, y);
        break;
        
      // The moves, scores, help and about screens share one back-button handler that goes to the
      // title menu.
      case 2:
      case 3:
      case 5:
      case 11:
          
          handleStartInput(type, x, y);
          break;
          
      case 6:
          
          // Input for the title menu goes to the canvas's own handler, not to a method of this
          // class.
          mCanvas.handleInput(type, x, y);
        break;   // handling title menu state
            
      case 12: 
          handleGridSelectInput(type, x, y);
          break;
          
      case 13:
          
          handlePreviewInput(type, x, y);
          break;
          
      case 7:
          
          handleTitleInput(type, x, y);
          break;
    
    } 
    return true;
  }
    
  /**
   * Draws the in-game menu with four buttons at the title-menu positions. Selections 1 to 4 in
   * handleMenuInput mean resume the board, reset and reshuffle, preview the picture, and return to
   * the title menu.
   */
  private void renderMenu(Graphics g) {

    g.drawImage(mCanvas.uiBackground, toScreenX(0), toScreenY(0), 
        Graphics.VCENTER | Graphics.HCENTER);
  
    for(int i = 0; i < 4; i++) {
      g.drawImage(mCanvas.buttonDefault, toScreenX(0), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
      
      switch(i) {
        case 0:
        
          if(mCanvas.menuSelection == 1) {
            g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.55f), Graphics.VCENTER | Graphics.HCENTER);
          }
          g.drawImage(mCanvas.menuIcon, toScreenX(-0.35f), toScreenY(0.55f), Graphics.VCENTER | Graphics.HCENTER);
          g.drawImage(mCanvas.playIcon, toScreenX(0.30f), toScreenY(0.55f), Graphics.VCENTER | Graphics.HCENTER);

            
                     
        break;
        
        case 1:
        
          if(mCanvas.menuSelection == 2) {
            g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          }
          g.drawImage(mCanvas.resetIcon, toScreenX(-0.35f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          g.drawImage(mCanvas.resetImage, toScreenX(0.30f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          
        break;
        
        case 2:
        
          if(mCanvas.menuSelection == 3) {
            g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          }
          g.drawImage(mCanvas.previewIcon, toScreenX(-0.35f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          g.drawImage(mCanvas.previewImage, toScreenX(0.30f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          
        break;
        
        default:
       //i=3
          if(mCanvas.menuSelection == 4) {
            g.drawImage(mCanvas.buttonSelected, toScreenX(0), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          }
          g.drawImage(mCanvas.menuIcon, 
                      toScreenX(-0.35f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          g.drawImage(mCanvas.menuImage, toScreenX(0.30f), toScreenY(0.55f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
        
      }
      
    }
  }

  // This is the input handling function that handles Menu States
  final boolean handleMenuInput(int type, int x, int y) {
    
    // A pointer event clears the selection and then picks the button that contains the point. A
    // point outside every button leaves 0, so the activation step below does nothing.
    if ( type != 4){
      mCanvas.menuSelection = 0;
      for(int i = 0; i < 4; i++) {
        // The hit box is half the button size plus a 4-pixel margin on each side, centred where
        // the button was drawn.
        if(isInside (toScreenX(0), toScreenY(0.55f - i * 0.29f), mCanvas.buttonDefault.getWidth() / 2, mCanvas.buttonDefault.getHeight() / 2,
                     x, y, 4.0f)) {
          mCanvas.menuSelection = i + 1;
        }
      }
    } 
    if(type == 4){
    
      // Key navigation wraps: DOWN from 4 goes to 1 and UP from 1 goes to 4. From 0, DOWN gives 1
      // and UP gives 4.
      if((x == Canvas.DOWN) || (x == Canvas.KEY_NUM8))
      {
        if(mCanvas.menuSelection < 4){
            mCanvas.menuSelection++;
        } else {
            mCanvas.menuSelection = 1;
        }
      }

      if((x == Canvas.UP) || (x == Canvas.KEY_NUM2)){
        
        if(mCanvas.menuSelection > 1){
            mCanvas.menuSelection--;
        } else {
            mCanvas.menuSelection = 4;
        }
      }
    }

    // A pointer event of type 2, or FIRE or 5 on a key event, acts on the current selection.
    if(type == 2 || 
    (type ==4 && ((x == Canvas.FIRE) || (x == Canvas.KEY_NUM5))
    
    )){

      switch(mCanvas.menuSelection) {
        case 1:
          GameState.state = 8; 
        break;
        
        case 2:
          // Reset clears the move count before reshuffling, so the new game counts from zero.
          mCanvas.moveCount = 0;
          mCanvas.shuffle();
          GameState.state = 8;
          
         
        break;
        case 3:
          GameState.state = 13;
        break;
        case 4:
        
          GameState.state = 6;
        break;
        
      }
     
    
      // The selection is cleared after every activation, so the next screen starts with nothing
      // highlighted.
      mCanvas.menuSelection = 0;
    }
    return true;
  }

  // This function renders Game Score page
  private void renderScores(Graphics g) {

    // Draws three rows, one per board size, each holding a score box and the level label.
    g.drawImage(mCanvas.uiBackground, toScreenX(0), toScreenY(0), 
        Graphics.VCENTER | Graphics.HCENTER);
    int width=0;
    
    for(int i = 0; i < 3; i++) {
    
        // Each row rereads its score from saveStore on every draw and overwrites the cached
        // bestScores entry. Index i stands for the 3x3, 4x4 and 5x5 board in turn.
        mCanvas.bestScores[i] = (mCanvas.saveStore.readScore(i));
        g.drawImage(mCanvas.buttonDefault, toScreenX(0), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
        
        switch(i) {
          
          case 0:
           
          g.drawImage(mCanvas.scoreBox, toScreenX(-0.33999997f), toScreenY(0.33f -i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          g.drawImage(mCanvas.easyImage, toScreenX(0.30f), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          
           
            
      // A stored 0 means no score yet, so the box is left empty.
      if(mCanvas.bestScores[0] != 0) {
            
              String stValue = new StringBuffer().append(mCanvas.bestScores[0]).toString();
              // width is digits * glyph width / 2, and drawing starts width / 2 to the left. For
              // example, a score of 45 with a 100-pixel strip gives 2 * 10 / 2 = 10, so the number
              // starts 5 pixels left.
              width=stValue.length()*mCanvas.fontStrip.getWidth()/10;
              width = width/2;
              drawNumber(g, mCanvas.bestScores[0], toScreenX(-0.36999997f)-width/2, toScreenY(0.33f -i * 0.29f));
            }
          break;
            
          case 1:
          g.drawImage(mCanvas.scoreBox, toScreenX(-0.33999997f), toScreenY(0.33f -i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          g.drawImage(mCanvas.mediumImage, toScreenX(0.30f), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          
          if(mCanvas.bestScores[1] != 0) {
            
          String stValue = new StringBuffer().append(mCanvas.bestScores[1]).toString();
          width=stValue.length()*mCanvas.fontStrip.getWidth()/10;
          width = width/2;
          drawNumber(g, mCanvas.bestScores[1], toScreenX(-0.36999997f)-width/2, toScreenY(0.33f -i * 0.29f));
            }  
          break;
          
          case 2:
          g.drawImage(mCanvas.scoreBox, toScreenX(-0.33999997f), toScreenY(0.33f -i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          g.drawImage(mCanvas.hardImage, toScreenX(0.30f), toScreenY(0.33f - i * 0.29f), Graphics.VCENTER | Graphics.HCENTER);
          
          if(mCanvas.bestScores[2] != 0) {
          String stValue = new StringBuffer().append(mCanvas.bestScores[2]).toString();
          width=stValue.length()*mCanvas.fontStrip.getWidth()/10;
          width = width/2;
          drawNumber(g, mCanvas.bestScores[2], toScreenX(-0.36999997f)-width/2, toScreenY(0.33f -i * 0.29f));
            }   
          break;
          
      
        }
    
    }
  
    g.drawImage(mCanvas.smallButton, toScreenX(0.6f), toScreenY(-0.9f),
        Graphics.VCENTER | Graphics.HCENTER);
    
    g.drawImage(mCanvas.backIcon, toScreenX(0.4f), toScreenY(-0.9f),
            Graphics.VCENTER | Graphics.HCENTER);
    
    g.drawImage(mCanvas.backImage, toScreenX(0.6f), toScreenY(-0.9f),
            Graphics.VCENTER | Graphics.HCENTER);
    
    
  }


  /**
   * Goes back from the preview to the in-game menu. A type 0 event on the button arms selection 1.
   * A type 2 event on the button while armed, or a key event whose code y is -7, switches to state
   * 4 and clears the selection.
   */
  final boolean handlePreviewInput(int type, int x, int y) {

    if(type == 0 && 
       isInside (toScreenX(0.85f), toScreenY(-0.9f), mCanvas.buttonDefault.getWidth() / 2, mCanvas.smallButton.getHeight() / 2,
                 x, y, 4.0f)) {
      mCanvas.menuSelection = 1;
    }
    if((type == 2 && 
       isInside (toScreenX(0.85f), toScreenY(-0.9f), mCanvas.buttonDefault.getWidth() / 2, mCanvas.smallButton.getHeight() / 2,
                 x, y, 4.0f) && mCanvas.menuSelection == 1) || (type == 4 && -7==y)) {
      GameState.state = 4;
   mCanvas.menuSelection = 0;
    }
    return true;
  }
  /**
   * Handles the three level buttons and the back button. Only type 0 clears the selection, so a
   * type 2 event keeps the earlier choice unless its point lands on another button.
   */
  final boolean handleLevelSelectInput(int type, int x, int y) {

    if ( type != 4){
      if(type == 0) {
        mCanvas.menuSelection = 0;
      }
      
      // Button i becomes selection i + 1, which below chooses grid size 3, 4 or 5.
      for(int i = 0; i < 3; i++) {
        if(isInside (toScreenX(0), toScreenY(0.33f - i * 0.29f), mCanvas.buttonDefault.getWidth() / 2, mCanvas.buttonDefault.getHeight() / 2,
                     x, y, 4.0f)) {
          mCanvas.menuSelection = i + 1;
        }
      }
      // The back button takes selection 5, a value the arrow keys never produce.
      if(isInside (toScreenX(0.6f), toScreenY(-0.9f), mCanvas.smallButton.getWidth() / 2, mCanvas.smallButton.getHeight() / 2,
                   x, y, 4.0f)) {
        mCanvas.menuSelection = 5;  // back button
      }
    }

    if(type == 4) {
    
      if((x == Canvas.DOWN) || (x == Canvas.KEY_NUM8)) {
      
        // DOWN past 3 wraps to 1, and UP from 1 wraps to 3.
        if(mCanvas.menuSelection < 3){
            mCanvas.menuSelection++;
        } else {
        mCanvas.menuSelection = 1;
        }
      }

      if((x == Canvas.UP) || (x == Canvas.KEY_NUM2)){
        
        if(mCanvas.menuSelection > 1){
            mCanvas.menuSelection--;
        } else {
            mCanvas.menuSelection = 3;
        }
      }
      // Key code -7 returns to the title menu with its first item selected.
      if((-7 == y)) {
        GameState.state = 6;
        mCanvas.menuSelection = 1;
      }
    }

    if(type == 2 || (type ==4 && ((Canvas.FIRE == x) || (x == Canvas.KEY_NUM5)))){
    
     
      switch(mCanvas.menuSelection) {
      
        case 1:
          // Wallpapers are loaded before the grid screen so render can draw them. gridSize, set
          // here, decides the board dimensions and which bestScores slot a solve updates.
          mCanvas.loadWallpapers();
          GameState.state = 12;
          mCanvas.gridSize = 3;
        break;
        
        case 2:
           mCanvas.loadWallpapers();
          GameState.state = 12;
          mCanvas.gridSize = 4;
           
        break;
        
        case 3:
          mCanvas.loadWallpapers();
          GameState.state = 12;
          mCanvas.gridSize = 5;
          
        break;
        
        case 5:
          
          GameState.state = 6;
        break;
        
      }
     
    
      mCanvas.menuSelection = 0;
    }
    return true;
  }
  
  /**
   * Chooses a wallpaper by keys or by tapping. menuSelection is a 0-based index 0 to 8 in
   * row-major order over the 3x3 grid. A choice loads pieces from the file named by that index,
   * zeroes moveCount, shuffles and shows the board, state 8.
   */
  final boolean handleGridSelectInput(int type, int x, int y) {

    int count = 0;
    int index = -1;
    // blinking is reset on every event and set only for key events, so the highlight frame shows
    // only while navigating by keys.
    blinking = false;
    if (type ==4){
     blinking = true;
      switch(x){
       case Canvas.KEY_NUM2:
       case Canvas.UP:
        // The row is menuSelection / 3 and the column is menuSelection % 3, and moves stop at the
        // grid edges. For example, index 4 is row 1, column 1: UP gives 1 and LEFT gives 3.
        if((mCanvas.menuSelection/3) > 0) {
          mCanvas.menuSelection -= 3;
        } 
        break;
      
        case Canvas.KEY_NUM8:
        case Canvas.DOWN:
        if((mCanvas.menuSelection/3) < 2) {
        mCanvas.menuSelection += 3;

        }
        break;
        case Canvas.KEY_NUM4:
        case Canvas.LEFT:
      if(mCanvas.menuSelection % 3 > 0) {
        mCanvas.menuSelection--;
      }
      break;
      case Canvas.KEY_NUM6:
        case Canvas.RIGHT:
      if(mCanvas.menuSelection % 3 < 2) {
        mCanvas.menuSelection++;
      }
      break;
      case Canvas.KEY_NUM5:
      case Canvas.FIRE:
      if(mCanvas.menuSelection <9 && mCanvas.menuSelection >=0)
      {
     
          // The name is built from the index, so index 4 loads wall4.jpg.
          mCanvas.loadPieces("wall" + mCanvas.menuSelection + ".jpg");
          mCanvas.moveCount =0;
          mCanvas.shuffle();
          GameState.state = 8;
          
        
      }
      
      break;
      }

      
    }
    
    // For a type 2 event, the back icon is checked first and then the thumbnails.
    if((type == 2))
    { 
      if(isInside (toScreenX(0.8f), toScreenY(-0.9f), mCanvas.backImage.getWidth() / 2, mCanvas.backImage.getHeight() / 2,
                   x, y, 4.0f)) {
        GameState.state = 10;
        mCanvas.menuSelection = 0; 
        return false;
      }
    
      
      // Stop at the first wallpaper that was hit
      for(int i = 0; i < 3 && index == -1; i++) {
        for(int j = 0; j < 3 && index == -1; j++) {
          // Uses the same centre formula as render, with half the thumbnail size plus 4 pixels as
          // the hit box.
          if(isInside (toScreenX(-1.0f + (float) mCanvas.wallpapers[0].getWidth() / mCanvas.canvasWidth 
                       + ((float)mCanvas.wallpapers[0].getWidth()/(mCanvas.canvasWidth*0.5f) + 0.02f) * j),
                       toScreenY(1.0f - (float) mCanvas.wallpapers[0].getHeight() / mCanvas.canvasHeight 
                       - ((float)mCanvas.wallpapers[0].getHeight()/(mCanvas.canvasHeight*0.5f) + 0.015f) * i), mCanvas.wallpapers[0].getWidth() / 2, mCanvas.wallpapers[0].getHeight() / 2,
                       x, y, 4.0f)) {
             // count follows the row-major index, i * 3 + j. Setting index ends both loops after
             // the first hit.
             index = count;
             mCanvas.loadPieces("wall" + count + ".jpg");
             mCanvas.moveCount =0;
             mCanvas.shuffle();
             GameState.state = 8;
          }
          count++;
        }
      }
    }
    return false;
  }
  
  final boolean handleStartInput(int type, int x, int y) {

    // Same arm-then-release pattern as the preview screen, but this one returns to the title menu
    // (state 6).
    if(type == 0 && 
       isInside (toScreenX(0.6f), toScreenY(-0.9f), mCanvas.smallButton.getWidth() / 2, mCanvas.smallButton.getHeight() / 2,
                 x, y, 4.0f)) {
      mCanvas.menuSelection = 1;
    }
    if((type == 2 && 
       isInside (toScreenX(0.6f), toScreenY(-0.9f), mCanvas.smallButton.getWidth() / 2, mCanvas.smallButton.getHeight() / 2,
                 x, y, 4.0f) && mCanvas.menuSelection == 1) || (type == 4 && -7==y)) {
      GameState.state = 6;
   mCanvas.menuSelection = 0;
    }
    return false;
  }
  /**
   * Moves pieces on the board. Keys slide the piece next to the hole into it, and a tapped piece
   * moves if it borders the hole. Each successful move adds one to moveCount.
   */
  final boolean handleTileInput(int type, int x, int y) {

    if (type == 4) {
      // Slide the tile next to the empty slot into it
      int empty;
      // Finds the hole by a linear scan. If no slot holds emptyTile, empty ends at gridSize *
      // gridSize.
      for (empty = 0; empty < mCanvas.gridSize * mCanvas.gridSize && mCanvas.tiles[empty] != mCanvas.emptyTile; empty++) {}
      switch (x) {
        case Canvas.UP:
        case Canvas.KEY_NUM2:
          // Each key names the direction the piece travels. UP pulls the piece below the hole
          // upward unless the hole is in the last row. On a 3x3 board with the hole at 4, UP moves
          // slot 7 into 4, and the hole goes to 7.
          if (empty < mCanvas.gridSize * mCanvas.gridSize - mCanvas.gridSize) {
            mCanvas.tiles[empty] = mCanvas.tiles[empty + mCanvas.gridSize];
            mCanvas.tiles[empty + mCanvas.gridSize] = mCanvas.emptyTile;
            mCanvas.moveCount++;
          }
          break;
        case Canvas.LEFT:
        case Canvas.KEY_NUM4:
          // LEFT pulls in the piece to the right of the hole unless the hole is in the last
          // column, where (empty + 1) % gridSize is 0, as at slots 2, 5 and 8 on 3x3.
          if ((empty + 1) % mCanvas.gridSize != 0) {
            mCanvas.tiles[empty] = mCanvas.tiles[empty + 1];
            mCanvas.tiles[empty + 1] = mCanvas.emptyTile;
            mCanvas.moveCount++;
          }
          break;
        case Canvas.RIGHT:
        case Canvas.KEY_NUM6:
          // RIGHT pulls in the piece to the left of the hole unless the hole is in column 0.
          if (empty % mCanvas.gridSize != 0) {
            mCanvas.tiles[empty] = mCanvas.tiles[empty - 1];
            mCanvas.tiles[empty - 1] = mCanvas.emptyTile;
            mCanvas.moveCount++;
          }
          break;
        case Canvas.DOWN:
        case Canvas.KEY_NUM8:
          // DOWN pulls in the piece above the hole unless the hole is in the first row.
          if (empty >= mCanvas.gridSize) {
            mCanvas.tiles[empty] = mCanvas.tiles[empty - mCanvas.gridSize];
            mCanvas.tiles[empty - mCanvas.gridSize] = mCanvas.emptyTile;
            mCanvas.moveCount++;
          }
          break;
      }
      return true;
    }
    if(type == 2) {
      // A tap on the pause image opens the in-game menu. Its hit box uses backImage's half size
      // around (0.9, -0.9).
      if(isInside (toScreenX(0.9f), toScreenY(-0.9f), mCanvas.backImage.getWidth() / 2, mCanvas.backImage.getHeight() / 2,
                   x, y, 4.0f)) {
        GameState.state = 4;
        return false;
      }
      int i = 0, j = 0;
      int index = -1;
      
      // Finds the slot under the point with the same centre formula as render and stores it as i *
      // gridSize + j.
      for(i = 0; i < mCanvas.gridSize; i++) {
        for(j = 0; j < mCanvas.gridSize; j++) {
          if(index != -1) {
            break;
          }
          
          if(isInside (toScreenX(-1.0f + (float) mCanvas.pieces[0].getWidth() / mCanvas.canvasWidth 
                                 + ((float)mCanvas.pieces[0].getWidth()/(mCanvas.canvasWidth*0.5f) + 0.02f) * j),
                       toScreenY(1.0f - (float) mCanvas.pieces[0].getHeight() / mCanvas.canvasHeight 
                       - ((float)mCanvas.pieces[0].getHeight()/(mCanvas.canvasHeight*0.5f) + 0.015f) * i), mCanvas.pieces[0].getWidth() / 2, mCanvas.pieces[0].getHeight() / 2,
                       x, y, 4.0f)) {
            index = (i * mCanvas.gridSize + j);
          }         
          
        } 
        
      }
      
      // A tapped piece moves only if an orthogonal neighbour is the empty slot; the neighbours are
      // checked left, right, up, down, and only the first match moves. Every move adds one to
      // moveCount.
      if(index != -1) {
        if(mCanvas.tiles[index] != mCanvas.emptyTile) {
          // Column 0 has no left neighbour, and index % gridSize != 0 excludes it.
          if(index > 0 && index % mCanvas.gridSize != 0 && mCanvas.tiles[index - 1] == mCanvas.emptyTile) {
            mCanvas.tiles[index - 1] = mCanvas.tiles[index];
            mCanvas.tiles[index] = mCanvas.emptyTile;
            mCanvas.moveCount++;
          } else if(index <= mCanvas.gridSize * mCanvas.gridSize - 2 && index % mCanvas.gridSize != mCanvas.gridSize - 1 
                    && mCanvas.tiles[index + 1] == mCanvas.emptyTile) {
            // The right-neighbour test above excludes the last column, where index % gridSize is
            // gridSize - 1, for example 2, 5 and 8 on 3x3.
            mCanvas.tiles[index + 1] = mCanvas.tiles[index];
            mCanvas.tiles[index] = mCanvas.emptyTile;
            mCanvas.moveCount++;
          } else if(index >= mCanvas.gridSize && mCanvas.tiles[index - mCanvas.gridSize] == mCanvas.emptyTile) {
            // A slot has a neighbour above from the second row on, that is, once index >=
            // gridSize.
            mCanvas.tiles[index - mCanvas.gridSize] = mCanvas.tiles[index];
            mCanvas.tiles[index] = mCanvas.emptyTile;
            mCanvas.moveCount++;
          } else if(index <= mCanvas.gridSize * mCanvas.gridSize - mCanvas.gridSize - 1 && mCanvas.tiles[index + mCanvas.gridSize] == mCanvas.emptyTile) {
            // A neighbour below exists when index <= n*n - n - 1 for grid size n, which on 3x3
            // means slots 0 to 5.
            mCanvas.tiles[index + mCanvas.gridSize] = mCanvas.tiles[index];
            mCanvas.tiles[index] = mCanvas.emptyTile;
            mCanvas.moveCount++;
          }
        }
      }
    }
    return false;
  }
  /**
   * Lets the second splash be skipped to the title menu. The box is centred at the bottom-left
   * corner (0, canvasHeight) with half-sizes of a full canvas width and height, so it covers the
   * whole canvas when getWidth and getHeight equal canvasWidth and canvasHeight.
   */
  final boolean handleIntroInput(int type, int x, int y) {

    if(type == 0) {
      mCanvas.menuSelection =  0;
      if(isInside (toScreenX(-1.0f), toScreenY(-1.0f), mCanvas.getWidth(), mCanvas.getHeight(), x, 
                   y, 4)) {
        mCanvas.menuSelection = 1;
      } 
    }

    // A type 2 event after a type 0 event inside the box, or a key event with code -7, leaves the
    // splash.
    if((type == 2 && 
         mCanvas.menuSelection == 1 && isInside (toScreenX(-1.0f), toScreenY(-1.0f), mCanvas.getWidth(), mCanvas.getHeight(), x, 
                   y, 4)) || 
        (type == 4 && -7==y)) {
        GameState.state = 6;
        mCanvas.menuSelection = 0;  
    }   
    return true;
  }

  // This is utility function that can be called from any state to draw a
  // multi digit number
  private void drawNumber(Graphics g, int num, int locX, int locY) {
   
    // Each character is cut from fontStrip, which holds ten equal glyphs for the digits 0 to 9
    // side by side. ch - 48 turns a digit character into its value, since '0' is 48. With a
    // 100-pixel strip, digit 7 is read from x = 70 with width 10.
    String stValue = new StringBuffer().append(num).toString();
    char ch;
    
    for(int i=0; i < stValue.length(); i++){
      ch = stValue.charAt(i);
      // Glyph i is centred at locX + i * glyph width, so locX is the centre of the first digit.
      g.drawRegion(mCanvas.fontStrip, (ch -48) * mCanvas.fontStrip.getWidth()/10, 0,  mCanvas.fontStrip.getWidth()/10, 
          mCanvas.fontStrip.getHeight(), 0, locX + i * mCanvas.fontStrip.getWidth()/10, locY, Graphics.VCENTER | Graphics.HCENTER);
    }
  }
 
  // Utility method to find whether given touch input is inside a particular 
  // location
  static boolean isInside(float objectX, float objectY, float width, float height, float touchX, float touchY, 
                                  float touchSize) {
    // Box test in which width and height are half-extents around (objectX, objectY), each grown by
    // touchSize. For example, a centre at 120 with half-width 40 and touchSize 4 matches x from 76
    // to 164.
    boolean ret = false;                        
      if(Math.abs(touchX - objectX) <= (width + (touchSize)) && 
         Math.abs(touchY - objectY) <= (height + (touchSize))) {

        ret = true;
      }
      return ret;
  }
  
  // Convert normalized coordinates (-1..1) to screen coordinates
  final int toScreenX(float x) {
      // Maps -1 to 0, 0 to the centre and 1 to canvasWidth. For example, 0.6 on a 240-wide canvas
      // gives 1.6 * 120 = 192.
      return (int) ((x+1.0f) * mCanvas.canvasWidth / 2);
  }
  
  final int toScreenY(float y) {
      // The y axis is flipped, so 1 is the top edge and -1 is the bottom. For example, -0.9 on a
      // 320-high canvas gives 1.9 * 160 = 304.
      return (int) ((1.0f-y) * mCanvas.canvasHeight / 2);
  }
  
  
  final boolean handleTitleInput(int type, int x, int y) {

	    if(type != 4 || type == 0) {
	        mCanvas.menuSelection = 0;
	      // The skip box is centred half a skipImage width in from the right edge and one image
	      // height above the bottom, with the full image size as half-extents plus 4. A point
	      // inside sets selection 1, and any other point sets 2.
	      if (isInside(((int) mCanvas.canvasWidth - (mCanvas.skipImage.getWidth() >> 1)), ((int) mCanvas.canvasHeight - mCanvas.skipImage.getHeight()), 
	          mCanvas.skipImage.getWidth(), mCanvas.skipImage.getHeight(), 
	            x, y, 4.0f)) {
	          mCanvas.menuSelection = 1;
	        } else {
	          mCanvas.menuSelection = 2;
	        }
	    }
	    // Acting happens only for type 2 and key events; a type 2 event on the skip box goes
	    // straight to the second splash.
	    if(type == 2 || type == 4) {
	            if (isInside(((int) mCanvas.canvasWidth - (mCanvas.skipImage.getWidth() >> 1)), ((int) mCanvas.canvasHeight - mCanvas.skipImage.getHeight()), 
	                    mCanvas.skipImage.getWidth(), mCanvas.skipImage.getHeight(), 
	                      x, y, 4.0f)&& type == 2) {
	              GameState.state = 1;
	            }
	              // && binds tighter than ||, so selection 1 alone is enough, while code -7 counts
	              // only for a key event. The same holds for selection 2 and code -6, which open a
	              // web address through mCanvas.openUrl.
	              if ((mCanvas.menuSelection == 1)||(y == -7) && type == 4){
	                GameState.state = 1;
	              }
	              if ((mCanvas.menuSelection == 2)||(y == -6) && type == 4){
	            	  mCanvas.openUrl("http://store.ovi.com/publisher/sampleworks");
	              }
	                // The selection is left at 1 after each type 2 or key event.
	                mCanvas.menuSelection = 1;
	    }
	    return true;
	  } 
}
