/*
 * Title scene that slides sprite 90 down and sprite 59 up as progress grows from 0 to 1 on each
 * update. Once the slide is done, a touch on sprite 59 moves the scene manager to sub-state 2.
 * reset restarts the slide.
 */
package com.games.DragonRaid.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.MoreGamesApi;
import com.games.DragonRaid.GameRenderer;
import com.games.DragonRaid.game.Scene;
import com.dalretec.gbd.Engine;

public class TitleScreen implements Scene {
	private float progress;

	private void drawMenu(float deltaTime) {
		Engine.sprites.drawSprite(90, 240.0F, -300.0F + 474.0F * this.progress, 4);
		Engine.sprites.drawSprite(59, 240.0F, 900.0F + -150.0F * this.progress, 4);
		if (this.progress != 1.0F) {
			this.progress = (4.0F * deltaTime + this.progress);
			if (this.progress >= 1.0F)
				this.progress = 1.0F;
		}
	}

	public void reset() {
		this.progress = 0.0F;
	}

	@Override
	public void update(float deltaTime) {
		drawMenu(deltaTime);
	}

	@Override
	public boolean touch(MotionEvent touch) {
		synchronized (this) {
			if (touch.getAction() == MotionEvent.ACTION_DOWN) {
				// Every touch-down hides the MoreGamesApi banner and popup, even before the slide
				// ends or when the touch misses the button.
				MoreGamesApi.showBanner(false);
				MoreGamesApi.showPopup(false);
				// buttons only react once the slide-in animation is done
				if (this.progress == 1.0F) {
					if (Engine.sprites.hitTest((int) touch.getX(), (int) touch.getY(), 2,
							2, 2, 2, 59, 240, 750))
						GameRenderer.scene.setSubState(2);
				}
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean keyDown(int keyCode, KeyEvent key) {
		return false;
	}

	@Override
	public boolean keyUp(int keyCode, KeyEvent key) {
		synchronized (this) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back ends the whole process instead of returning to an earlier scene.
				android.os.Process.killProcess(android.os.Process.myPid());
				return true;
			}
			return false;
		}
	}
}
