/*
 * Maps touches from surface to game coordinates; the surface size starts equal to the game size,
 * so before the first setSurfaceSize the mapping is one to one.
 */
package com.dalretec.gbd.graphics;

/**
 * The game's screen size, and the size of the surface it is shown on.
 */
public class Graphics {
	private final int width;
	private final int height;
	private int surfaceWidth;
	private int surfaceHeight;

	public Graphics(int width, int height) {
		this.width = this.surfaceWidth = width;
		this.height = this.surfaceHeight = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setSurfaceSize(int width, int height) {
		this.surfaceWidth = width;
		this.surfaceHeight = height;
	}

	/** A surface x in the game's coordinates. */
	public float toGameX(float x) {
		// For a 480-wide game on a 960-wide surface, x 500 maps to 250.
		return x * width / surfaceWidth;
	}

	/** A surface y in the game's coordinates. */
	public float toGameY(float y) {
		return y * height / surfaceHeight;
	}
}
