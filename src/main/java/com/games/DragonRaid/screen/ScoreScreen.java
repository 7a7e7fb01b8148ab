/*
 * End-of-run scene. reset updates and saves the best score and picks a medal rank from the score.
 * Each update then slides the panel, both numbers, the button and any medal into place as progress
 * rises from 0 to 1. A touch on sprite 59 after the slide finishes moves the scene manager to
 * sub-state 3.
 */
package com.games.DragonRaid.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.games.DragonRaid.GameRenderer;
import com.games.DragonRaid.SceneManager;
import com.games.DragonRaid.game.GameState;
import com.games.DragonRaid.game.Scene;
import com.dalretec.gbd.Engine;

public class ScoreScreen implements Scene {
	private static final int[] bigDigitIds = { 70, 71, 72, 73, 74, 75, 76, 77,
			78, 79 };
	private static final int[] smallDigitIds = { 80, 81, 82, 83, 84, 85, 86, 87,
			88, 89 };
	private static final int[] medalIds = { 64, 63, 65 };
	private float progress;
	private boolean newRecord;
	private int rank;
	private float spin;

	private void drawScreen(float deltaTime) {
		// Each element moves linearly from y = -300 at progress 0 to -300 plus its factor at
		// progress 1, so this panel ends at y = 384.
		Engine.sprites.drawSprite(61, 240.0F, -300.0F + 684.0F * this.progress, 4);
		if (this.newRecord) {
			Engine.sprites.drawSprite(91, 246.0F, -300.0F + 582.0F * this.progress, 4);
		}
		NumberRenderer
				.drawNumber(
						GameState.bestScore,
						266,
						((int) (-300.0F + 616.0F * this.progress)),
						24,
						bigDigitIds,
						4);

		NumberRenderer
				.drawNumber(
						GameState.score,
						260,
						((int) (-300.0F + 680.0F * this.progress)),
						30,
						smallDigitIds,
						4);

		// Sprite 59 slides up from y = 900 to 742, the same spot the touch handler hit-tests.
		Engine.sprites.drawSprite(59, 240.0F, 900.0F + -158.0F * this.progress, 4);

		if (this.rank != -1) {
			Engine.sprites.drawSpriteEx(66, 240.0F, -300.0F + 790.0F * this.progress, 4, 1.0F,
					1.0F, 1.0F, 1.0F, 1.0F, 1.0F, this.spin, false, false);
			this.spin += 100.0F * deltaTime;
			Engine.sprites.drawSprite(medalIds[this.rank], 240.0F,
					-300.0F + 785.0F * this.progress, 4);
		}
		if (this.progress != 1.0F) {
			// At 4 per second the slide takes a quarter second. Clamping to exactly 1.0 is what
			// lets the != 1.0 checks here and in touch see that it has ended.
			this.progress = (4.0F * deltaTime + this.progress);
			if (this.progress >= 1.0F)
				this.progress = 1.0F;
		}
	}

	public void reset() {
		// A score equal to the best does not count as a new record.
		if (GameState.score > GameState.bestScore) {
			GameState.bestScore = GameState.score;
			this.newRecord = true;
		} else {
			this.newRecord = false;
		}
		this.progress = 0.0F;
		SceneManager.saveManager.save();
		// A score of 500 or more gives index 2, 350 or more gives 1, 200 or more gives 0, and
		// anything lower gives -1, which hides the medal. For example, 420 selects medalIds[1],
		// sprite 63.
		if (GameState.score >= 500) {
			this.rank = 2;
		} else {
			if (GameState.score >= 350) {
				this.rank = 1;
			} else {
				if (GameState.score >= 200)
					this.rank = 0;
				else
					this.rank = -1;
			}
		}
		this.spin = 0.0F;
	}

	@Override
	public void update(float deltaTime) {
		drawScreen(deltaTime);
	}

	@Override
	public boolean keyDown(int keyCode, KeyEvent key) {
		return false;
	}

	@Override
	public boolean touch(MotionEvent touch) {
		synchronized (this) {
			if (touch.getAction() == MotionEvent.ACTION_DOWN) {
				if (this.progress != 1.0F) {
					return true;
				}
				if (Engine.sprites.hitTest((int) touch.getX(), (int) touch.getY(), 2,
						2, 2, 2, 59, 240, 742))
					GameRenderer.scene.setSubState(3);
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean keyUp(int keyCode, KeyEvent key) {
		synchronized (this) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				android.os.Process.killProcess(android.os.Process.myPid());
				return true;
			}
			return false;
		}
	}
}
