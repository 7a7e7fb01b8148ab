package com.games.DragonRaid;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalretec.gbd.Engine;
import com.dalretec.gbd.f.f;
import com.dalretec.gbd.utils.c;

import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements f
{
	
	/**
	 * Static so that ShatterScene can reach the manager as GameRenderer.scene. Constructing
	 * another renderer replaces it for every caller.
	 */
	public static SceneManager scene;
	public static boolean paused=false;
	
	public GameRenderer() 
	{
		scene = new SceneManager();
	}

	@Override public void b() {}
	@Override public void a(GL10 gl, int width, int height) {}
	@Override public void a() {scene.updateScene();}
	@Override public void d() {}
	public boolean keyUp(int keyCode, KeyEvent msg) {return scene.keyUp(keyCode, msg);}
	public boolean keyDown(int keyCode, KeyEvent msg) {return scene.keyDown(keyCode, msg);}
	
	public boolean handleTouch(MotionEvent event)
	{
		// The event's location is rewritten in place before dispatch, so scenes read the adjusted
		// values from getX and getY.
		event.setLocation(Engine.graphics.a(event.getX()), Engine.graphics.b(event.getY()));
		return scene.touch(event);
	}
	@Override public void c() {}
	/**
	 * Scenes are only built here, not in the constructor. Their fields stay null until e() has
	 * run.
	 */
	@Override public void e() 
	{
		scene.init();
		c.a(false);
	}
	

}
