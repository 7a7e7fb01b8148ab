/*
 * Frame update and input methods that SceneManager calls on its screens and also implements
 * itself.
 */
package com.games.DragonRaid.game;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface Scene
{
	
	public void update(float delta);
	public boolean keyDown(int kc, KeyEvent ev);
	public boolean touch(MotionEvent event);
	public boolean keyUp(int kc, KeyEvent ev);
	
}
