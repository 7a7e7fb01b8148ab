/*
 * Drives the game's activity through Robolectric and stands in for the GL thread, so that frames,
 * taps, key presses and lifecycle changes happen in one test thread, in the order the steps give.
 * The fields controller, app and paused are shared by every helper, and start must run before any
 * of them. Each frame first advances the main looper and then draws, unless paused is set. After
 * each step, the engine's screen buffer is written to a PNG and the game's state is printed.
 */
package com.games.DragonRaid;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalretec.gbd.Engine;
import com.games.DragonRaid.game.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

/**
 * The start: the game under Robolectric, with this class in the GL thread's place (Robolectric
 * never calls a GLSurfaceView's renderer), a GL10 that does nothing and a 720x1200 surface.
 * Steps come from -Dsteps: wait S, tap X Y (in 480x800), back, pause, resume, restart.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * tap scales its 480x800 input by these, so tap 240 400 lands at 360, 600.
	 */
	int width = 720, height = 1200;
	/**
	 * Every GL call returns null and has no effect.
	 */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> null);
	ActivityController<main> controller;
	main app;
	boolean paused;

	void start() {
		// setup() runs create, start and resume, so the surface callbacks below reach a resumed
		// activity, created before changed, as a GL thread would call them.
		controller = Robolectric.buildActivity(main.class).setup();
		app = controller.get();
		app.onSurfaceCreated(GL, null);
		app.onSurfaceChanged(GL, width, height);
		paused = false;
	}

	/** Frames of 50 ms for the given seconds; a paused GL view draws none. */
	void frames(float seconds) {
		// Tick count is seconds * 20 rounded: wait 4 gives 80 frames, 0.05 gives 1, and 0.02 gives
		// none.
		for (int i = 0; i < Math.round(seconds * 20); i++) {
			// Posted tasks due within the 50 ms run before the frame draws.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (!paused)
				app.onDrawFrame(GL);
		}
	}

	void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down then up at one point and time, a press of no length.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			app.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * width / 480, y * height / 800, 0));
		frames(0.05F);
	}

	void back() {
		// No frame is drawn here, so its effect reaches the screen only after a later wait or tap.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	void restart() {
		// The old activity is fully destroyed before start builds a fresh one and gives it new
		// surface callbacks.
		controller.pause().stop().destroy();
		start();
	}

	static boolean killed() {
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	/** The engine's last screen, 0xRRGGBB at x, y. */
	static int pixel(int x, int y) {
		ByteBuffer screen = Engine.sprites.getScreen().getBuffer();
		// Packed RGB, 3 bytes per pixel: x 1, y 2 on a 480-wide screen starts at (960 + 1) * 3 =
		// 2883.
		int at = (y * Engine.sprites.getScreen().getWidth() + x) * 3;
		// Masking stops bytes above 127 from sign-extending.
		return (screen.get(at) & 0xFF) << 16 | (screen.get(at + 1) & 0xFF) << 8 | (screen.get(at + 2) & 0xFF);
	}

	@Test
	public void run() throws Exception {
		start();
		// With -Dsteps="tap 240 400 back", the steps are tap(240, 400) then back.
		String[] words = System.getProperty("steps", "wait 4").trim().split("\\s+");
		// i advances past each step's arguments, and step counts from 1 to name the PNGs.
		for (int i = 0, step = 1; i < words.length; step++) {
			String word = words[i++];
			switch (word) {
			case "wait" -> frames(Float.parseFloat(words[i++]));
			case "tap" -> tap(Float.parseFloat(words[i++]), Float.parseFloat(words[i++]));
			case "back" -> back();
			case "pause" -> {
				controller.pause();
				// frames stops drawing while paused.
				paused = true;
			}
			case "resume" -> {
				controller.resume();
				paused = false;
			}
			case "restart" -> {
				restart();
				// One frame lets the new activity draw once.
				frames(0.05F);
			}
			default -> throw new IllegalArgumentException("unknown step " + word);
			}
			// Only the top-left 480x800 of the engine's screen is saved, whatever the surface
			// size.
			BufferedImage image = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 800; y++)
				for (int x = 0; x < 480; x++)
					image.setRGB(x, y, pixel(x, y));
			File png = new File("target/play-" + step + ".png");
			ImageIO.write(image, "png", png);
			System.out.printf("step %d %s: overlay %d, score %d, best %d, sound %d%s, screen %s%n", step, word,
					GameRenderer.scene.getSubState(), GameState.score, GameState.bestScore, GameState.soundOn,
					killed() ? ", app ended" : "", png);
		}
	}
}
