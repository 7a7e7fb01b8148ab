/*
 * Persists difficulty, the sound setting and the best score from GameState as one byte each in a
 * private app file, using SaveStream for the file work. load fills GameState, and when the file is
 * not found it writes the defaults out as a new file; save writes the current values.
 */
package com.games.DragonRaid.game;

import com.dalretec.gbd.Engine;

public class SaveManager
{
	private final String fileName = "ShatterCeramicsData.ini";
	
	private final int indexDifficulty 		= 0;
	private final int indexSound 			= 1;
	private final int indexBestScore		= 2;
	private final int indexLastResult		= 3;
	private final int indexSpare			= 4;
	
	/**
	 * Four bytes: difficulty, sound, best score and a fourth byte that packToBuffer leaves at 0.
	 */
	private byte buffer[] = new byte[indexSpare];
	private SaveStream store = new SaveStream();
	
	public SaveManager() { }
	
	final private void resetDefaults()
	{
		GameState.difficulty 	= 1;
		GameState.soundOn 		= 1;
		GameState.bestScore 	= 0;
	}
	
	final private void packToBuffer()
	{
		buffer[indexDifficulty] = (byte)GameState.difficulty;
		buffer[indexSound] 		= (byte)GameState.soundOn;
		buffer[indexBestScore] 	= (byte)GameState.bestScore;
	}
	
	final private void unpackFromBuffer()
	{
		GameState.difficulty 	= buffer[indexDifficulty];
		GameState.soundOn 		= buffer[indexSound];
		GameState.bestScore 	= buffer[indexBestScore];
	}
	
	public void load()
	{
		// Defaults go in first so that a missing file still leaves GameState usable, and the new
		// file then holds exactly these values.
		this.resetDefaults();
		if(store.openInput(Engine.app, fileName))
		{
			store.readBytes(buffer);
			this.unpackFromBuffer();
			store.closeInput();
		}
		else
		{
			store.openOutput(Engine.app, fileName);
			this.packToBuffer();
			store.writeBytes(buffer);
			store.closeOutput();
		}
	}
	
	public void save()
	{
		if(store.openOutput(Engine.app, fileName))
		{
			this.packToBuffer();
			store.writeBytes(buffer);
			store.closeOutput();
		}
	}
	
}
