package com.dalretec.gbd.audio;

public class SoundEngine {
	private boolean effectsReady;
	private boolean musicReady;
	private SoundBank music = null;
	private PlayerPool effects = null;

	public final void pause() {
		pauseEffects();
		pauseMusic();
	}

	public final void playSound(int index, int priority) {
		playSoundEx(index, priority, false, 1.0F, 1.0F);
	}

	public void initialize(int sounds, int effects, int music) {
		this.music = new SoundBank(effects,
				music);
		this.effects = new PlayerPool(sounds);
		this.effectsReady = true;
		this.musicReady = true;
	}

	public final void playSoundEx(int index, int priority, boolean interrupt,
			float pan, float pitch) {
		if ((this.musicReady) && (music != null))
			music.play(index, priority, interrupt, pan, pitch);
	}

	public void loadMusic(String fileName, int index) {
		if (music != null)
			music.load(fileName, index);
	}

	public final void resume() {
		resumeEffects();
		resumeMusic();
	}

	public final void pauseEffects() {
		if ((this.effectsReady) && (effects != null))
			effects.pauseAll();
	}

	public final void resumeEffects() {
		if ((this.effectsReady) && (effects != null))
			effects.resumeAll();
	}

	public final void pauseMusic() {
		if (music != null)
			music.pause();
	}

	public final void resumeMusic() {
		if ((this.musicReady) && (music != null))
			music.resume();
	}

	public void dispose() {
		if (effects != null) {
			effects.release2();
			effects = null;
		}
		if (music != null) {
			music.release();
			music = null;
		}
	}
}
