/*
 * Draws an integer as a row of digit sprites, looking up each digit's sprite id in a ten-entry
 * table indexed by the digit's value.
 */
package com.games.DragonRaid.screen;

import com.dalretec.gbd.Engine;

public class NumberRenderer {
	/**
	 * Counts at most 7 digits, so larger values draw only their lowest seven digits; zero gives 1.
	 */
	private static int digitCount(int v) {
		if (v >= 1000000) {
			return 7;
		}
		if (v >= 100000) {
			return 6;
		}
		if (v >= 10000) {
			return 5;
		}
		if (v >= 1000) {
			return 4;
		}
		if (v >= 100) {
			return 3;
		}
		if (v >= 10) {
			return 2;
		}
		return 1;
	}

	// digits are drawn from the lowest one, right to left
	public static void drawScaledNumber(int value, float x, float y,
			int spacing, int[] ids, int layer, float scale, float alpha) {
		int i;
		int l = digitCount(value);
		for (i = 0; i < l; i++) {
			int d = value % 10;
			// Digit i from the right is placed at x + (l - i) * spacing * scale. For 42 with
			// spacing 10 at scale 1, the 4 lands at x + 10 and the 2 at x + 20.
			Engine.sprites.drawSpriteEx(ids[d], x + (l - i) * spacing * scale, y,
					layer, 1.0F, 1.0F, 1.0F, alpha, scale, scale, 0.0F, false,
					false);
			value /= 10;
		}
	}

	public static void drawNumber(int value, int x, int y, int spacing,
			int[] ids, int layer) {
		int i;
		int l = digitCount(value);
		for (i = 0; i < l; i++) {
			int d = value % 10;
			Engine.sprites.drawSpriteAt(ids[d], x + spacing * (l - i), y,
					layer);
			value /= 10;
		}
	}

	public static void drawNumberCentered(int value, int x, int y, int spacing,
			int[] ids, int layer) {
		int i;
		int l = digitCount(value);
		for (i = 0; i < l; i++) {
			int d = value % 10;
			// Centers the row on x. For 3 digits with spacing 10, the ones digit is at x + 15, the
			// tens at x + 5 and the hundreds at x - 5.
			Engine.sprites
					.drawSprite(ids[d], x - spacing * (i - l / 2.0F), y,
							layer);
			value /= 10;
		}
	}
}
