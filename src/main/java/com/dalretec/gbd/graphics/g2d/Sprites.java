/*
 * Keeps the sprite table, the screen and its background layers. Loading takes three calls in this
 * order: loadSprites parses the table, loadImages decodes its images into Engine.drawList.images
 * from a given slot, and finishLoading moves each frame's image number to that slot. Drawing only
 * queues regions on Engine.drawList. render fills the screen with its colour, lays the shown
 * backgrounds over it and flushes the queue.
 */
package com.dalretec.gbd.graphics.g2d;

import com.dalretec.gbd.Engine;
import com.dalretec.gbd.graphics.Bitmap;
import com.dalretec.gbd.graphics.PixelFormat;
import com.dalretec.gbd.utils.EngineException;
import com.dalretec.gbd.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sprite table, the screen and its background layers. Draws go to Engine.drawList, which
 * render() draws over the shown backgrounds.
 */
public class Sprites {
	/**
	 * Keyed by sprite id; a later line with the same id replaces the earlier frame.
	 */
	private final Map<Integer, Frame> frames = new HashMap<>();
	/**
	 * Image file names waiting for loadImages; finishLoading clears them, so a later table numbers
	 * its images from 0 again.
	 */
	private final List<String> imageFiles = new ArrayList<>();
	private int firstImage;
	private final Bitmap[] backgrounds;
	private final boolean[] shown;
	private Bitmap screen;

	public Sprites(int backgroundCount) {
		this.backgrounds = new Bitmap[backgroundCount];
		this.shown = new boolean[backgroundCount];
	}

	/** The screen and its background layers, cleared to the colour r, g, b, a (0 to 255). */
	public void createScreen(int width, int height, int r, int g, int b, int a, PixelFormat format) {
		screen = new Bitmap(width, height, format);
		// Channels of 0 to 255 become 0 to 1, so 255 gives 1.0; render fills the screen with this
		// colour each frame.
		screen.setColorRgba(r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F);
		for (int n = 0; n < backgrounds.length; n++)
			backgrounds[n] = new Bitmap(width, height, format);
	}

	public Bitmap getScreen() {
		return screen;
	}

	/**
	 * Reads the sprite table: "image FILE" lines name its images, numbered from 0, and
	 * "ID IMAGE X Y WIDTH HEIGHT PIVOTX PIVOTY" lines give each sprite its frame.
	 */
	public void loadSprites(String path) {
		String text;
		try {
			text = new String(Engine.files.getFile(path).readBytes(), "UTF-8");
		} catch (IOException e) {
			throw new EngineException("Couldn't load file: " + path, e);
		}
		// trim also drops a \r before the newline; an empty line splits to one empty word and is
		// skipped, as are lines that start with #.
		for (String line : text.split("\n")) {
			String[] w = line.trim().split("\\s+");
			// A frame line needs eight numbers: "7 0 120 40 24 32 12 16" is sprite 7, taken from
			// image 0 at 120, 40, 24 by 32, with pivot 12, 16; fewer words or non-numbers throw.
			if (w[0].equals("image"))
				imageFiles.add(w[1]);
			else if (!w[0].isEmpty() && !w[0].startsWith("#"))
				frames.put(Integer.parseInt(w[0]), new Frame(Integer.parseInt(w[1]), Integer.parseInt(w[2]),
						Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5]),
						Integer.parseInt(w[6]), Integer.parseInt(w[7])));
		}
		Logger.log(frames.size() + " sprites in " + path);
	}

	/** Decodes the table's images into Engine.drawList's images from slot first on. */
	public void loadImages(int first) {
		firstImage = first;
		// Engine.drawList.images needs room for first plus the table's image count.
		for (int i = 0; i < imageFiles.size(); i++)
			Engine.drawList.images[first + i] = new Bitmap(Engine.files.getFile(imageFiles.get(i)));
	}

	/** Points the frames at the slots their images were loaded into. */
	public void finishLoading() {
		// Run once after each loadImages: with first 3, image 1 becomes slot 4, and a second call
		// would add 3 again.
		for (Frame frame : frames.values())
			frame.image += firstImage;
		imageFiles.clear();
	}

	public void drawSprite(int id, float x, float y, int layer) {
		drawSpriteEx(id, x, y, layer, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
	}

	public void drawSpriteAt(int id, int x, int y, int layer) {
		drawSprite(id, x, y, layer);
	}

	/** Tint, rotation and flips are the GL renderer's and are not drawn here. */
	public void drawSpriteEx(int id, float x, float y, int layer, float red, float green, float blue,
			float alpha, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
		Frame frame = getFrame(id);
		if (frame != null)
			drawSpriteRegion(id, x, y, layer, frame.x, frame.y, frame.width, frame.height, red, green, blue, alpha,
					scaleX, scaleY, rotation, flipX, flipY);
	}

	/** Draws part of the sprite's frame, placed by the frame's pivot. */
	public void drawSpriteRegion(int id, float x, float y, int layer, float srcX, float srcY, float srcWidth,
			float srcHeight, float red, float green, float blue, float alpha, float scaleX, float scaleY,
			float rotation, boolean flipX, boolean flipY) {
		Frame frame = getFrame(id);
		// The id must be in the table; srcX and srcY are image coordinates, and the pivot scales
		// with the draw, so x 100, pivotX 12 and scaleX 2 give a left edge of 76 and twice
		// srcWidth.
		Engine.drawList.add(frame.image, (int) srcX, (int) srcY, (int) srcWidth, (int) srcHeight,
				Math.round(x - frame.pivotX * scaleX), Math.round(y - frame.pivotY * scaleY),
				Math.round(srcWidth * scaleX), Math.round(srcHeight * scaleY), layer);
	}

	/** Whether x, y falls in the sprite's frame placed at spriteX, spriteY, widened by the margins. */
	public boolean hitTest(int x, int y, int left, int top, int right, int bottom, int id, int spriteX, int spriteY) {
		Frame frame = getFrame(id);
		int x0 = spriteX - frame.pivotX - left;
		int y0 = spriteY - frame.pivotY - top;
		// With spriteX 100, pivotX 12, width 24 and left and right margins of 5, x0 is 83 and hits
		// run from 83 to 116.
		return x >= x0 && x < x0 + left + frame.width + right && y >= y0 && y < y0 + top + frame.height + bottom;
	}

	/** The sprite's frame, or null for an id the table lacks. */
	public Frame getFrame(int id) {
		return frames.get(id);
	}

	/** Copies bitmap into background layer n at x, y. */
	public void drawBackground(int n, Bitmap bitmap, int x, int y) {
		// Draws pile up in the layer, which nothing here clears.
		backgrounds[n].drawBitmap(bitmap, x, y, 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/** Shows or hides background layer n. */
	public void showBackground(int n, boolean show) {
		shown[n] = show;
	}

	/** Draws the frame: the clear colour, the shown backgrounds, then Engine.drawList's draws. */
	public void render() {
		screen.render();
		for (int n = 0; n < backgrounds.length; n++) {
			// Higher layers cover lower ones, and all of them sit under the draw list.
			if (shown[n])
				screen.drawBitmap(backgrounds[n], 0, 0, 0, 0, screen.getWidth(), screen.getHeight());
		}
		Engine.drawList.flush(screen);
	}
}
