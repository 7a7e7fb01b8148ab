/*
 * Static values shared by the scenes and SaveManager for the running game.
 */
package com.games.DragonRaid.game;

public class GameState
{
	
	public static int difficulty;
	public static int soundOn;
	public static int bestScore 	= 0;
	public static int score 		= 0;
	public static int lastResult 	= 0;
	
}
