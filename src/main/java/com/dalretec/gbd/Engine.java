/*
 * Static holders for the engine's shared parts, all set by GameApp.initialize; each stays null
 * until that runs, so code that reads them must run after it.
 */
package com.dalretec.gbd;

import com.dalretec.gbd.app.GameApp;
import com.dalretec.gbd.audio.SoundEngine;
import com.dalretec.gbd.files.Files;
import com.dalretec.gbd.graphics.Graphics;
import com.dalretec.gbd.graphics.g2d.DrawList;
import com.dalretec.gbd.graphics.g2d.Sprites;

/**
 * The engine's parts, filled by GameApp when the game sets the engine going.
 */
public class Engine {
	public static GameApp app;
	public static Graphics graphics;
	public static Files files;
	public static SoundEngine audio;
	public static Sprites sprites;
	/** The per-frame draw list and the images it draws from. */
	public static DrawList drawList;
}
