/*
 * MIDlet entry point. Until VservManager.startMainApp is true, startApp runs a start sequence from
 * a config table instead of the game. Once the flag is true, it builds the PuzzleCanvas, shows it
 * and starts its repaint thread, with gamestart ensuring this happens once. pauseApp forwards to
 * pauseMainApp only after that flag is set.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Ramadan extends MIDlet {
	private PuzzleCanvas canvas;
	public boolean gamestart = false;
	
	public void startMainApp() 
	{
		try 
		{
			if(!gamestart)
			{
				canvas = new PuzzleCanvas(this);
				Display.getDisplay(this).setCurrent(canvas);
				Thread t = new Thread(canvas);
				t.start();
				gamestart = true;
			}
		}
		catch (Exception ex) 
		{
		}
	}

	protected void pauseMainApp() 
	{
		try 
		{
			if(GameState.state == 8)
				GameState.state = 4;
		}
		catch (Exception ex) 
		{
		}
	}

	protected void destroyApp(boolean arg0) 
	{
	}

	protected void pauseApp() 
	{
		if(VservManager.startMainApp == false)
			return;	
		pauseMainApp();
	}
	
	public void constructorMainApp() {
		
	}
	
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isStartInstanceRunning = false;

	protected void startApp() 
	{
		if(VservManager.startMainApp)
		{	
			startMainApp();
		}
		else
		{
		// This guard keeps repeated startApp calls from building a second start sequence.
		if (isStartInstanceRunning) 
		{
			return ;
		}
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		VservManager manager = new VservManager(this, configHashTable);
		manager.showAtStart();
		}
	}
}
