/*
 * Each channel is scaled by 255 and truncated, so 0.5 gives 127 and 1 gives 255.
 */
package com.dalretec.gbd.graphics;

public class Color {
	/** Channels from 0 to 1 packed as 0xAARRGGBB. */
	public static int pack(float r, float g, float b, float a) {
		return (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
	}
}
