/*
 * Loads short sounds into one SoundPool and plays them by index; streams keeps each sound's latest
 * stream id, so a later play can stop it first.
 */
package com.dalretec.gbd.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalretec.gbd.Engine;
import com.dalretec.gbd.utils.EngineException;

import java.io.IOException;

/**
 * Short sounds on a SoundPool, numbered in the order their list file names them.
 */
public class SoundBank {
	private final SoundPool pool;
	private final int[] sounds;
	private final int[] streams;
	/**
	 * Next free slot; it carries over between load calls, so a second list is numbered after the
	 * first.
	 */
	private int count;

	public SoundBank(int streams, int sounds) {
		this.pool = new SoundPool(streams, AudioManager.STREAM_MUSIC, 0);
		this.sounds = new int[sounds];
		this.streams = new int[sounds];
	}

	/** Loads each asset that the list file names, a name a line. */
	public void load(String listFile, int priority) {
		try {
			String list = new String(Engine.files.getFile(listFile).readBytes(), "UTF-8");
			// Split on any whitespace, so a name can't hold a space; the empty word that leading
			// whitespace gives is skipped.
			for (String name : list.split("\\s+")) {
				if (name.isEmpty())
					continue;
				try (AssetFileDescriptor fd = Engine.app.getAssets().openFd(name)) {
					sounds[count++] = pool.load(fd, priority);
				}
			}
		} catch (IOException e) {
			throw new EngineException("Couldn't load file: " + listFile, e);
		}
	}

	/** pan runs from 0 (left) through 1 (centre) to 2 (right); interrupt stops the sound first. */
	public void play(int index, int priority, boolean interrupt, float pan, float pitch) {
		if (interrupt)
			pool.stop(streams[index]);
		// pan 0 gives left 1 and right 0, pan 1 gives both 1, and pan 2 gives left 0 and right 1.
		streams[index] = pool.play(sounds[index], Math.min(1.0F, 2.0F - pan), Math.min(1.0F, pan), priority, 0,
				pitch);
	}

	public void pause() {
		pool.autoPause();
	}

	public void resume() {
		pool.autoResume();
	}

	public void release() {
		pool.release();
	}
}
