/*
 * Starts the game activity: it builds the GameRenderer, passes it to initialize with fixed sizes,
 * sets up audio and the draw list, and forwards key and touch events to the renderer. On pause it
 * calls o.g when the activity is finishing and o.e otherwise; on resume it calls o.f.
 */
package com.games.DragonRaid;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.o;
import com.dalretec.gbd.Engine;
import com.dalretec.gbd.app.GameApp;

public class main extends GameApp
{
	
	private GameRenderer renderer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.renderer = new GameRenderer();
		
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.initialize(this, this.renderer, 480, 800, 2, 1024);
        Engine.audio.initialize(1, 4, 20);
        Engine.drawList.allocate(2000, 4, 64);
        
        o.a(this, false);
        o.c();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		return renderer.keyDown(keyCode, msg);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg)
	{
		return renderer.keyUp(keyCode, msg);
	}
	
	@Override
	protected void onPause()
	{
	    super.onPause();
	    if (this.isFinishing())
	    {
	        o.g();
	    }
	    else
	    {
	        o.e();
	    }
	}

	@Override
	protected void onResume()
	{
	    super.onResume();
	    o.f();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// SceneManager.touch returns false for every event, so this does too.
		return this.renderer.handleTouch(event);
	}

}
