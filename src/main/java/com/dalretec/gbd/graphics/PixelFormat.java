/*
 * Ids are ordinals, so RGBA8888 is 0 and RGB888 is 1; fromId throws for any other id.
 */
package com.dalretec.gbd.graphics;

public enum PixelFormat {
	RGBA8888, RGB888;

	public static int toId(PixelFormat format) {
		return format.ordinal();
	}

	public static PixelFormat fromId(int id) {
		return values()[id];
	}
}
