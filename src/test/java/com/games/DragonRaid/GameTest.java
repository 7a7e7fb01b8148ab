/*
 * End-to-end tests of the game through a Play helper that starts the activity, steps time in
 * seconds, taps and presses back. Helpers reach the scene's private state by reflection: shatter
 * reads the shatterScene object and scene reads the top-level scene. Each test then checks
 * sub-states, GameState's statics, pixels of the composed screen, the sound pool's plays or the
 * saved settings file.
 */
package com.games.DragonRaid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MoreGames.API.MoreGamesApi;
import com.MoreGames.API.o;
import com.dalretec.gbd.Engine;
import com.dalretec.gbd.graphics.g2d.Frame;
import com.games.DragonRaid.game.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** The jobs of the game, each through the activity as the start runs it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh Play.
	 */
	final Play play = new Play();

	Object scene(String name) {
		return ReflectionHelpers.getField(GameRenderer.scene, name);
	}

	<T> T shatter(String field) {
		return ReflectionHelpers.getField(scene("shatterScene"), field);
	}

	void title() {
		play.start();
		// Loading ends between 2.9 and 3.1 seconds, so 3.6 leaves the title up for about half a
		// second.
		play.frames(3.6F);
	}

	void round() {
		title();
		// The title's button, which starts a round.
		play.tap(240, 750);
	}

	/** A press on the side that neither the bottom piece's plate nor the next one's is on, and time to land. */
	void safeTap() {
		int[] type = shatter("ceramicType");
		// loseRound ties type 1 to x 100 and the other plate types to x 380.
		play.tap(type[0] == 1 || type[1] == 1 ? 380 : 100, 400);
		play.frames(0.05F);
	}

	/** Presses until a plated piece rests at the bottom, then presses its plate's side. */
	void loseRound() {
		// The field is read on each pass, so the loop sees pieces move down after each press.
		while (((int[]) shatter("ceramicType"))[0] == 0)
			safeTap();
		play.frames(0.1F);
		play.tap(((int[]) shatter("ceramicType"))[0] == 1 ? 100 : 380, 400);
		play.frames(0.9F);
	}

	List<?> smashesPlayed() {
		// The shadow of the sound bank's pool records every play.
		Object bank = ReflectionHelpers.getField(Engine.audio, "sounds");
		return ReflectionHelpers.getField(Shadows.shadowOf((android.media.SoundPool) ReflectionHelpers.getField(bank, "pool")), "playedSounds");
	}

	byte[] saved() throws Exception {
		// The app's private settings file; byte 1 follows soundOn, as the sound button test shows.
		try (FileInputStream in = play.app.openFileInput("ShatterCeramicsData.ini")) {
			return in.readAllBytes();
		}
	}

	@Test
	public void startShowsLoadingForThreeSecondsThenTheTitle() {
		play.start();
		play.frames(2.9F);
		// Sub-state 16 is asserted both while loading and during a round; 0 is the title and 1 is
		// the score screen.
		assertEquals(16, GameRenderer.scene.getSubState());
		assertEquals(0x101830, Play.pixel(10, 10));
		play.frames(0.2F);
		assertEquals(0, GameRenderer.scene.getSubState());
		play.frames(0.5F);
		assertEquals(0x87CEEB, Play.pixel(10, 790));
		assertEquals(0x5A2A82, Play.pixel(240, 174));
		assertEquals(0x2060D0, Play.pixel(160, 750));
	}

	@Test
	public void titleButtonStartsARoundOnlyOnceInAndWhenHit() {
		play.start();
		play.frames(3.1F);
		// Both flags are set just before the first press and must be off right after it.
		MoreGamesApi.showBanner(true);
		MoreGamesApi.showPopup(true);
		// A press 3.1 seconds in does not start a round yet; half a second later, a press off the
		// button does nothing and a press on it starts level 1.
		play.tap(240, 750);
		assertEquals(0, GameRenderer.scene.getSubState());
		assertFalse(MoreGamesApi.banner || MoreGamesApi.popup);
		play.frames(0.5F);
		play.tap(240, 600);
		assertEquals(0, GameRenderer.scene.getSubState());
		play.tap(240, 750);
		assertEquals(16, GameRenderer.scene.getSubState());
		assertTrue(this.<Boolean>shatter("overlayActive"));
		assertEquals(1, (int) shatter("level"));
	}

	@Test
	public void pressesScoreRaiseTheLevelAndAPlateOnTheDragonEndsTheRound() {
		round();
		for (int i = 0; i < 20; i++)
			safeTap();
		assertEquals(20, GameState.score);
		assertEquals(2, (int) shatter("level"));
		assertTrue(this.<Boolean>shatter("overlayActive"));
		assertEquals(0x40E040, Play.pixel(100, 80));
		loseRound();
		// Sub-state 1 is the score screen, and losing sets the best to this round's score.
		assertEquals(1, GameRenderer.scene.getSubState());
		assertEquals(GameState.score, GameState.bestScore);
		// a press on the plate's side while that piece still slides down to the bottom ends it too
		play.tap(240, 742);
		int[] type = shatter("ceramicType");
		// The loop rereads nothing, so it relies on the scene changing this array in place; it
		// waits for a plain bottom piece under a plated next one.
		while (type[0] != 0 || type[1] == 0)
			safeTap();
		// The first press, away from the next piece's plate, sends the plated piece down; the
		// second press hits its plate while it still slides.
		play.tap(type[1] == 1 ? 380 : 100, 400);
		play.tap(type[0] == 1 ? 100 : 380, 400);
		play.frames(0.9F);
		assertEquals(1, GameRenderer.scene.getSubState());
	}

	@Test
	public void powerDrainsFlickersBelowThreeTenthsAndEndsTheRound() {
		round();
		safeTap();
		// From 2.5 seconds after a press, the pixel at 100, 80 must show both its steady and its
		// flicker colour within the next second.
		play.frames(2.5F);
		boolean steady = false, flicker = false;
		for (int i = 0; i < 20; i++) {
			play.frames(0.05F);
			steady |= Play.pixel(100, 80) == 0x40E040;
			flicker |= Play.pixel(100, 80) == 0xE04040;
		}
		assertTrue(steady && flicker);
		assertEquals(16, GameRenderer.scene.getSubState());
		// Three more seconds drain the power and end the round.
		play.frames(3);
		assertEquals(1, GameRenderer.scene.getSubState());
	}

	@Test
	public void soundButtonSwitchesPictureSavesAndMutesTheSmash() throws Exception {
		round();
		// 440, 40 is the sound button: muting switches its picture, saves 0 in byte 1 and keeps
		// the next smash silent.
		play.tap(440, 40);
		assertEquals(0, GameState.soundOn);
		assertEquals(0xA03030, Play.pixel(415, 15));
		assertEquals(0, saved()[1]);
		safeTap();
		assertEquals(0, smashesPlayed().size());
		play.tap(440, 40);
		assertEquals(0x30A030, Play.pixel(415, 15));
		assertEquals(1, saved()[1]);
		safeTap();
		assertEquals(1, smashesPlayed().size());
	}

	@Test
	public void scoreScreenShowsScoreBestAndNewRecordAndItsButtonReplays() {
		round();
		for (int i = 0; i < 5; i++)
			safeTap();
		// Seven idle seconds drain the power and end the round after five points.
		play.frames(7);
		assertEquals(1, GameRenderer.scene.getSubState());
		assertEquals(5, GameState.bestScore);
		assertEquals(0xFF4080, Play.pixel(150, 282));
		// the score's digit is sprite 85's picture
		Frame five = Engine.sprites.getFrame(85);
		// The atlas is read as four bytes a pixel, and each screen pixel from 276, 360 on must
		// equal that pixel's R, G and B.
		ByteBuffer atlas = Engine.drawList.images[0].getBuffer();
		for (int y = 0; y < five.getHeight(); y++)
			for (int x = 0; x < five.getWidth(); x++) {
				int at = ((five.getY() + y) * Engine.drawList.images[0].getWidth() + five.getX() + x) * 4;
				assertEquals((atlas.get(at) & 0xFF) << 16 | (atlas.get(at + 1) & 0xFF) << 8 | (atlas.get(at + 2) & 0xFF),
						Play.pixel(276 + x, 360 + y));
			}
		play.tap(240, 742);
		assertEquals(16, GameRenderer.scene.getSubState());
		assertEquals(0, GameState.score);
		// One point in the replay stays under the best of 5, so there is no new record.
		safeTap();
		play.frames(7);
		assertEquals(1, GameRenderer.scene.getSubState());
		assertEquals(5, GameState.bestScore);
		assertFalse(ReflectionHelpers.<Boolean>getField(scene("scoreScreen"), "newRecord"));
	}

	@Test
	public void medalsFrom200And350And500() {
		title();
		// Pairs of score and rank: below 200 gives -1, then 0 from 200, 1 from 350 and 2 from 500,
		// each tested at its edge.
		int[][] ranks = { { 199, -1 }, { 200, 0 }, { 349, 0 }, { 350, 1 }, { 499, 1 }, { 500, 2 } };
		for (int[] rank : ranks) {
			GameState.score = rank[0];
			// Entering sub-state 1 recomputes the rank from GameState.score.
			GameRenderer.scene.setSubState(1);
			assertEquals(rank[1], (int) ReflectionHelpers.getField(scene("scoreScreen"), "rank"));
		}
	}

	@Test
	public void settingsAreWrittenOnFirstStartAndReadBackLater() throws Exception {
		round();
		// Four bytes are written at first start; byte 1 is the sound switch.
		assertArrayEquals(new byte[] { 1, 1, 0, 0 }, saved());
		play.tap(440, 40);
		loseRound();
		int best = GameState.bestScore;
		// A nonzero best shows that the read-back value is not a fresh default.
		assertTrue(best > 0);
		play.restart();
		assertEquals(0, GameState.soundOn);
		assertEquals(best, GameState.bestScore);
	}

	@Test
	public void backEndsTheAppExceptDuringPlay() {
		title();
		play.back();
		// Back on the title ends the process; Robolectric records the kill, and the record is
		// cleared before the next check.
		assertTrue(Play.killed());
		ShadowProcess.clearKilledProcesses();
		play.tap(240, 750);
		// Back in a round before any press still ends the process; after a press it doesn't, and
		// on the score screen it does again.
		play.back();
		assertTrue(Play.killed());
		ShadowProcess.clearKilledProcesses();
		safeTap();
		play.back();
		assertFalse(Play.killed());
		loseRound();
		play.back();
		assertTrue(Play.killed());
	}

	@Test
	public void pauseResumeAndFinishReachTheAdStandInAndTheSound() {
		title();
		play.controller.pause();
		assertEquals("paused", o.state);
		play.controller.resume();
		assertEquals("resumed", o.state);
		// finish() comes first, so the activity is finishing when it is paused, stopped and
		// destroyed; at the end the sound bank is dropped.
		play.app.finish();
		play.controller.pause().stop().destroy();
		assertEquals("finished", o.state);
		assertEquals(null, ReflectionHelpers.getField(Engine.audio, "sounds"));
	}

	@Test
	public void touchesAreRemappedFromAnySurfaceSize() {
		// A half-size surface; the same tap on the sound button must still mute, so touches follow
		// the surface size.
		play.width = 240;
		play.height = 400;
		round();
		play.tap(440, 40);
		assertEquals(0, GameState.soundOn);
	}
}
