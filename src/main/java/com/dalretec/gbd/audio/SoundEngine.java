/*
 * Front end that holds a SoundBank and a PlayerPool, creates both in initialize, and forwards
 * play, load, pause, resume and dispose calls to them. Every call checks for a null bank or pool,
 * so calls made before initialize or after dispose do nothing.
 */
package com.dalretec.gbd.audio;

public class SoundEngine {
	private boolean playersReady;
	private boolean soundsReady;
	private SoundBank sounds = null;
	private PlayerPool players = null;

	public final void pause() {
		pausePlayers();
		pauseSounds();
	}

	public final void playSound(int index, int priority) {
		// Passes false for interrupt and 1.0 for both pan and pitch.
		playSoundEx(index, priority, false, 1.0F, 1.0F);
	}

	public void initialize(int players, int streams, int sounds) {
		this.sounds = new SoundBank(streams,
				sounds);
		this.players = new PlayerPool(players);
		this.playersReady = true;
		this.soundsReady = true;
	}

	public final void playSoundEx(int index, int priority, boolean interrupt,
			float pan, float pitch) {
		if ((this.soundsReady) && (sounds != null))
			sounds.play(index, priority, interrupt, pan, pitch);
	}

	public void loadSounds(String fileName, int priority) {
		if (sounds != null)
			sounds.load(fileName, priority);
	}

	public final void resume() {
		resumePlayers();
		resumeSounds();
	}

	public final void pausePlayers() {
		if ((this.playersReady) && (players != null))
			players.pauseAll();
	}

	public final void resumePlayers() {
		if ((this.playersReady) && (players != null))
			players.resumeAll();
	}

	public final void pauseSounds() {
		if (sounds != null)
			sounds.pause();
	}

	public final void resumeSounds() {
		if ((this.soundsReady) && (sounds != null))
			sounds.resume();
	}

	/**
	 * The ready flags stay set here, so only the null checks keep later calls from reaching
	 * released objects.
	 */
	public void dispose() {
		if (players != null) {
			players.release();
			players = null;
		}
		if (sounds != null) {
			sounds.release();
			sounds = null;
		}
	}
}
