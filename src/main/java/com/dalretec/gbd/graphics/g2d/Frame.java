/*
 * One sprite's frame; only image is not final, because Sprites.finishLoading shifts it from the
 * table's image number to its draw-list slot.
 */
package com.dalretec.gbd.graphics.g2d;

/**
 * A sprite's frame: a region of one image, and the point in it that the sprite is drawn and
 * hit-tested about.
 */
public class Frame {
	int image;
	final int x, y, width, height, pivotX, pivotY;

	Frame(int image, int x, int y, int width, int height, int pivotX, int pivotY) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
