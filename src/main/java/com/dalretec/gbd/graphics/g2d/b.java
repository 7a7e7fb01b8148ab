package com.dalretec.gbd.graphics.g2d;

/**
 * A sprite's frame: a region of one image, and the point in it that the sprite is drawn and
 * hit-tested about.
 */
public class b {
	int image;
	final int x, y, width, height, pivotX, pivotY;

	b(int image, int x, int y, int width, int height, int pivotX, int pivotY) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public int e() {
		return x;
	}

	public int f() {
		return y;
	}

	public int g() {
		return width;
	}

	public int h() {
		return height;
	}
}
