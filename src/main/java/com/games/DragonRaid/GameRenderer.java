/*
 * Connects engine callbacks and activity input to the SceneManager kept in the static scene field,
 * which ShatterScene also reads: render runs one frame of it, key and touch events go to it, and
 * create finishes its setup.
 */
package com.games.DragonRaid;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalretec.gbd.Engine;
import com.dalretec.gbd.f.GameListener;
import com.dalretec.gbd.utils.Logger;

import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GameListener
{
	
	public static SceneManager scene;
	public static boolean paused=false;
	
	public GameRenderer() 
	{
		scene = new SceneManager();
	}

	@Override public void pause() {}
	@Override public void resize(GL10 gl, int width, int height) {}
	@Override public void render() {scene.updateScene();}
	@Override public void dispose() {}
	public boolean keyUp(int keyCode, KeyEvent msg) {return scene.keyUp(keyCode, msg);}
	public boolean keyDown(int keyCode, KeyEvent msg) {return scene.keyDown(keyCode, msg);}
	
	public boolean handleTouch(MotionEvent event)
	{
		// Converts the event's coordinates to game space in place, before any scene sees them.
		event.setLocation(Engine.graphics.toGameX(event.getX()), Engine.graphics.toGameY(event.getY()));
		return scene.touch(event);
	}
	@Override public void resume() {}
	/**
	 * Scenes are only built here, not in the constructor. Their fields stay null until create() has
	 * run.
	 */
	@Override public void create() 
	{
		scene.init();
		Logger.setEnabled(false);
	}
	

}
