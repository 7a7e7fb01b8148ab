/*
 * Queues draws in a flat int array of ten fields each and replays them onto a bitmap at flush;
 * allocate must run before add, and Sprites.loadImages fills images.
 */
package com.dalretec.gbd.graphics.g2d;

import com.dalretec.gbd.graphics.Bitmap;

/**
 * The draws of one frame and the images they take from. Layers are drawn lowest first, each in
 * the order of its draws.
 */
public class DrawList {
	/**
	 * Fields in order: image, srcX, srcY, srcW, srcH, x, y, w, h, layer.
	 */
	private static final int FIELDS = 10;
	public Bitmap[] images;
	private int[] draws;
	private int count;
	private int topLayer;

	/** Room for maxDraws draws a frame on layers 0 to topLayer, and for maxImages images. */
	public void allocate(int maxDraws, int topLayer, int maxImages) {
		this.draws = new int[maxDraws * FIELDS];
		this.topLayer = topLayer;
		this.images = new Bitmap[maxImages];
		this.count = 0;
	}

	/** Queues the source region of an image, drawn at x, y in w by h; a full list takes no more. */
	public void add(int image, int srcX, int srcY, int srcW, int srcH, int x, int y, int w, int h, int layer) {
		if (count * FIELDS == draws.length)
			return;
		int at = count++ * FIELDS;
		draws[at] = image;
		draws[at + 1] = srcX;
		draws[at + 2] = srcY;
		draws[at + 3] = srcW;
		draws[at + 4] = srcH;
		draws[at + 5] = x;
		draws[at + 6] = y;
		draws[at + 7] = w;
		draws[at + 8] = h;
		draws[at + 9] = layer;
	}

	/** Draws the queued draws into screen and empties the list. */
	public void flush(Bitmap screen) {
		// Every draw is scanned once for each layer; draws on a layer below 0 or above topLayer
		// are never drawn but are still dropped by the reset.
		for (int layer = 0; layer <= topLayer; layer++) {
			for (int at = 0; at < count * FIELDS; at += FIELDS) {
				if (draws[at + 9] == layer)
					screen.drawBitmapEx(images[draws[at]], draws[at + 5], draws[at + 6], draws[at + 1],
							draws[at + 2], draws[at + 3], draws[at + 4], draws[at + 7], draws[at + 8]);
			}
		}
		count = 0;
	}
}
