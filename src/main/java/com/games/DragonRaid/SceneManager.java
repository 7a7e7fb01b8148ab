/*
 * Holds the screens and passes each frame and input event to them in two layers: the active scene
 * picked by setScene and an optional overlay picked by setSubState. When an overlay is set, it
 * alone gets input; on update both run, overlay first. ShatterScene reads the substate through
 * GameRenderer.scene to decide when to open the score screen. init must run before setScene or
 * setSubState, since the screens are null until then.
 */
package com.games.DragonRaid;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.games.DragonRaid.game.GameState;
import com.games.DragonRaid.game.SaveManager;
import com.games.DragonRaid.game.Scene;
import com.games.DragonRaid.game.ShatterScene;
import com.games.DragonRaid.screen.LoadingScreen;
import com.games.DragonRaid.screen.ScoreScreen;
import com.games.DragonRaid.screen.TitleScreen;
import com.dalretec.gbd.utils.FrameTimer;

public class SceneManager implements Scene
{
	
	private static final int STATE_LOADING 				= 0;
	private static final int STATE_GAME 					= 1;
	
	private static final int SUBSTATE_TITLE = 0;
	private static final int SUBSTATE_SCORE = 1;
	private static final int SUBSTATE_REPLAY = 2;
	private static final int SUBSTATE_REINIT = 3;
		
	/**
	 * Means no overlay; ShatterScene keeps its own copies of 0, 1 and 16, so these values must
	 * stay equal.
	 */
	private static final int SUBSTATE_NONE = 16;

	private static int sceneIndex;
	private static int subState;
	
	public static SaveManager saveManager;
	
	private LoadingScreen loadingScreen;
	private ShatterScene shatterScene;
	private ScoreScreen scoreScreen;
	private TitleScreen titleScreen;
	
	private Scene activeScene = null;
	private Scene overlayScene = null;
	
	public SceneManager()
	{
		sceneIndex = STATE_LOADING;
		subState = SUBSTATE_NONE;
	}
	
	public void init()
	{
		saveManager = new SaveManager();
		
		shatterScene = new ShatterScene();
		loadingScreen = new LoadingScreen();
		scoreScreen = new ScoreScreen();
		titleScreen = new TitleScreen();
		
		// Settings load before the first scene reset, so GameState already holds the saved values
		// when the loading screen starts.
		saveManager.load();
		setScene(STATE_LOADING);
		GameState.lastResult = 0;
	}
	
	@Override
	public void update(float delta) {}
	
	public final void setScene(int state)
	{
		sceneIndex = state;
		switch(sceneIndex)
		{
			case STATE_LOADING:
				loadingScreen.reset();
				activeScene = loadingScreen;
				break;
			case STATE_GAME:
				shatterScene.reset();
				activeScene = shatterScene;
				break;
			// Any other state leaves no active scene, so only an overlay, if one is set, still
			// updates and gets input.
			default:
				activeScene = null;
				break;
		}
	}
	
	@Override
	public boolean keyDown(int keyCode, KeyEvent msg)
	{
		if(overlayScene != null)
			return overlayScene.keyDown(keyCode, msg);
		else if(activeScene != null)
			return activeScene.keyDown(keyCode, msg);
		return false;
	}
	
	/**
	 * Touch and keyUp always report false whatever the scene returns; only keyDown passes the
	 * scene's result back.
	 */
	@Override
	public boolean touch(MotionEvent event)
	{
		if(overlayScene != null)
			overlayScene.touch(event);
		else if(activeScene != null)
			activeScene.touch(event);
		return false;
	}
	
	public int getSubState()
	{
		return subState;
	}
	
	public final void setSubState(int substate)
	{
		subState = substate;
		switch(subState)
		{
			case SUBSTATE_TITLE:
				titleScreen.reset();
				overlayScene = titleScreen;
				break;
			case SUBSTATE_SCORE:
				scoreScreen.reset();
				overlayScene = scoreScreen;
				break;
			// Both cases drop the overlay and return the substate to NONE at once, so ShatterScene
			// can open the score screen again later; reinit restarts the round first.
			case SUBSTATE_REPLAY:
				overlayScene = null;
				subState = SUBSTATE_NONE;
				shatterScene.showOverlay();
				break;
			case SUBSTATE_REINIT:
				shatterScene.reset();
				shatterScene.showOverlay();
				overlayScene = null;
				subState = SUBSTATE_NONE;
				break;
			case SUBSTATE_NONE:
				break;
			default:
				break;
		}
	}
	
	@Override
	public boolean keyUp(int keyCode, KeyEvent msg)
	{
		if(overlayScene != null)
			overlayScene.keyUp(keyCode, msg);
		else if(activeScene != null)
			activeScene.keyUp(keyCode, msg);
		return false;
	}

	public void updateScene()
	{	    
	    float delta = FrameTimer.getDelta();
	    // Frame time is capped at 0.05 s, so a 0.2 s stall advances the game as one 0.05 s step
	    // and power drain and animations cannot jump after a hitch.
	    delta = (delta > 0.05f) ? 0.05f : delta;
	    
		if(overlayScene != null)
			overlayScene.update(delta);
		if(activeScene != null)
			activeScene.update(delta);
	}
	
}
