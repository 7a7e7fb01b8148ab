/*
 * Owns a fixed set of MediaPlayer objects that are all created up front. It pauses and resumes
 * them one at a time or all together, and keeps a per-player flag so that resume only restarts the
 * players that pause actually stopped.
 */
package com.dalretec.gbd.audio;

import android.media.MediaPlayer;

public class PlayerPool {
	private MediaPlayer[] players = null;
	private boolean[] paused;
	private int count;

	public PlayerPool(int count) {
		this.count = count;
		paused = new boolean[count];
		players = new MediaPlayer[count];
		for (int i = 0; i < this.count; i++) {
			players[i] = new MediaPlayer();
			paused[i] = false;
		}
	}

	public final void pauseAll() {
		for (int i = 0; i < count; i++)
			pause(i);
	}

	// remembers whether the player was running so resume() only restarts those
	public final void pause(int i) {
		if (i < count) {
			if (players[i].isPlaying()) {
				paused[i] = true;
				players[i].pause();
			} else {
				paused[i] = false;
			}
		}
	}

	public final void resumeAll() {
		for (int i = 0; i < count; i++) {
			resume(i);
		}
	}

	public final void resume(int id) {
		if (id < count) {
			if (paused[id]) {
				players[id].start();
			}
			// Clearing the flag means a second resume does nothing until the player is paused
			// again while it is playing.
			paused[id] = false;
		}
	}

	public void release() {
		if (players == null)
			return;
		for (int i = 0; i < count; i++) {
			if (players[i].isPlaying()) {
				players[i].stop();
			}
			players[i].release();
		}
		// Setting the array to null lets a repeated release return early instead of releasing the
		// players twice.
		this.players = null;
	}
}
