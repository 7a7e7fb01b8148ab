/*
 * Robolectric tests that call the engine directly. Each starts the game's main activity so that
 * Engine's parts are set. The tests then check bitmap drawing and blending, asset decoding, sound
 * calls and queued sprite draws, reading private state through ReflectionHelpers.
 */
package com.dalretec.gbd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dalretec.gbd.audio.SoundEngine;
import com.dalretec.gbd.graphics.BlendMode;
import com.dalretec.gbd.graphics.Bitmap;
import com.dalretec.gbd.graphics.PixelFormat;
import com.dalretec.gbd.utils.EngineException;
import com.games.DragonRaid.main;
import com.games.DragonRaid.screen.NumberRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The engine's calls as a caller makes them, on the engine that the game's activity sets going. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	@Before
	public void start() {
		Robolectric.buildActivity(main.class).setup();
	}

	static byte[] bytes(Bitmap bitmap) {
		byte[] bytes = new byte[bitmap.getBuffer().capacity()];
		// The absolute get copies the whole capacity without moving the buffer's position.
		bitmap.getBuffer().get(0, bytes);
		return bytes;
	}

	@Test
	public void bitmapsFillDrawClippedAndScaled() {
		Bitmap red = new Bitmap(2, 1, PixelFormat.RGBA8888);
		red.setColorRgba(1, 0, 0, 1);
		red.render();
		Bitmap screen = new Bitmap(3, 2, PixelFormat.RGB888);
		screen.setColorRgba(0, 0, 1, 1);
		screen.render();
		// Only x 2 fits the 3-wide screen, so one red pixel lands at 2, 1; drawBitmapEx then
		// stretches one source pixel to 2 by 1 at 0, 0.
		screen.drawBitmap(red, 2, 1, 0, 0, 2, 1);
		screen.drawBitmapEx(red, 0, 0, 0, 0, 1, 1, 2, 1);
		// Rows of RGB bytes, -1 being 0xFF: red, red, blue, then blue, blue, red; the pitch is 3
		// pixels times 3 bytes.
		assertArrayEquals(new byte[] { -1, 0, 0, -1, 0, 0, 0, 0, -1, 0, 0, -1, 0, 0, -1, -1, 0, 0 }, bytes(screen));
		assertEquals(9, screen.getPitch());
		assertEquals(PixelFormat.RGB888, screen.getFormat());
	}

	@Test
	public void translucentPixelsMixOnlyWhileBlending() {
		Bitmap white = new Bitmap(1, 1, PixelFormat.RGBA8888);
		white.setColorRgba(1, 1, 1, 0.5F);
		white.render();
		Bitmap screen = new Bitmap(1, 1, PixelFormat.RGB888);
		screen.drawBitmap(white, 0, 0, 0, 0, 1, 1);
		// White at alpha 0.5 is stored as 127, and mixed over zero bytes it gives 255*127/255 =
		// 127.
		assertArrayEquals(new byte[] { 127, 127, 127 }, bytes(screen));
		Bitmap.setBlendMode(BlendMode.None);
		screen.drawBitmap(white, 0, 0, 0, 0, 1, 1);
		// The blend mode is static, so it is put back for later tests.
		Bitmap.setBlendMode(BlendMode.SourceOver);
		assertArrayEquals(new byte[] { -1, -1, -1 }, bytes(screen));
	}

	@Test
	public void bitmapsDecodeImageFilesAndReportMissingOnes() {
		// The doubled slash goes through Files.getFile's replacement.
		Bitmap background = new Bitmap(Engine.files.getFile("bg//scr_gamebg.tex"));
		assertEquals(480, background.getWidth());
		assertEquals(800, background.getHeight());
		// The first pixel's R, G and B bytes, with full alpha.
		assertArrayEquals(new byte[] { (byte) 0x87, (byte) 0xCE, (byte) 0xEB, -1 }, java.util.Arrays.copyOf(bytes(background), 4));
		assertThrows(EngineException.class, () -> new Bitmap(Engine.files.getFile("bg//none.tex")));
	}

	@Test
	public void soundEnginePlaysPausesResumesAndDisposes() {
		SoundEngine sound = new SoundEngine();
		sound.initialize(1, 4, 20);
		sound.loadSounds("audio/sound.cfg", 1);
		Object bank = ReflectionHelpers.getField(sound, "sounds");
		List<?> played = ReflectionHelpers.getField(Shadows.shadowOf((android.media.SoundPool) ReflectionHelpers.getField(bank, "pool")), "playedSounds");
		sound.playSound(0, 0);
		sound.pause();
		sound.resume();
		// The shadow's playedSounds list was taken before dispose; a play after dispose must not
		// add to it, which leaves the one play.
		sound.dispose();
		sound.playSound(0, 0);
		assertEquals(1, played.size());
	}

	@Test
	public void numbersAreDrawnDigitByDigitFromTheRight() {
		Engine.sprites.loadSprites("image/sprite.act");
		int[] ids = { 93, 94, 95, 96, 97, 98, 99, 100, 101, 102 };
		// Digits are queued from the right: field 1 must be the digit frame's x, and field 5 must
		// be 14 less than 172, 148 and 124, stepping 24 to the left.
		NumberRenderer.drawNumber(907, 100, 50, 24, ids, 3);
		int[] draws = ReflectionHelpers.getField(Engine.drawList, "draws");
		int[][] digits = { { 7, 172 }, { 0, 148 }, { 9, 124 } };
		for (int i = 0; i < 3; i++) {
			assertEquals(Engine.sprites.getFrame(ids[digits[i][0]]).getX(), draws[i * 10 + 1]);
			assertEquals(digits[i][1] - 14, draws[i * 10 + 5]);
		}
		// Exactly three draws were queued, one for each digit.
		assertEquals(3, (int) ReflectionHelpers.getField(Engine.drawList, "count"));
	}
}
