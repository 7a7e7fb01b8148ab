/*
 * Scene that does all asset loading on its first update. Later updates add up frame time in stage
 * 1 and then switch the scene manager to scene 1, sub-state 0. Call reset to start the sequence
 * again.
 */
package com.games.DragonRaid.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.MoreGamesApi;
import com.games.DragonRaid.GameRenderer;
import com.games.DragonRaid.game.BackgroundLoader;
import com.games.DragonRaid.game.Scene;
import com.dalretec.gbd.Engine;
import com.dalretec.gbd.graphics.PixelFormat;

public class LoadingScreen implements Scene {
	private int stage;
	private float elapsed;

	public LoadingScreen() {
	}

	public void reset() {
		this.stage = 0;
		this.elapsed = 0.0F;
	}

	@Override
	public void update(float deltaTime) {
		switch (this.stage) {
		case 0:
			// Loading runs in a single frame in this order: the screen surface, the loading
			// background, sprite definitions and images, sounds, then MoreGamesApi. Moving to
			// stage 1 stops later frames from repeating it.
			Engine.sprites.createScreen(Engine.graphics.getWidth(), Engine.graphics.getHeight(), 0, 0, 0, 0, PixelFormat.RGB888);
			BackgroundLoader.loadBackground("scr_loading.tex", 0);
			Engine.sprites.loadSprites("image/sprite.act");
			Engine.sprites.loadImages(0);
			Engine.sprites.finishLoading();
			Engine.audio.loadSounds("audio/sound.cfg", 1);
			MoreGamesApi.init();
			this.stage = 1;
			break;
		case 1:
			// show the loading screen for at least three seconds
			this.elapsed += deltaTime;
			if (this.elapsed > 3.0F) {
				GameRenderer.scene.setScene(1);
				GameRenderer.scene.setSubState(0);
			}
			break;
		}
	}

	@Override
	public boolean touch(MotionEvent touch) {
		return false;
	}

	@Override
	public boolean keyDown(int keyCode, KeyEvent key) {
		return false;
	}

	@Override
	public boolean keyUp(int keyCode, KeyEvent key) {
		synchronized (this) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				System.exit(0);
				return true;
			}
			return false;
		}
	}
}
