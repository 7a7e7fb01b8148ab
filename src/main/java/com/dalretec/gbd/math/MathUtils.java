/*
 * random(6) gives 0 to 6 and random(3, 5) gives 3, 4 or 5; a max below min makes nextInt throw.
 */
package com.dalretec.gbd.math;

import java.util.Random;

/**
 * Random numbers, both ends included.
 */
public class MathUtils {
	private static final Random random = new Random();

	public static int random(int max) {
		return random.nextInt(max + 1);
	}

	public static int random(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
