/*
 * Loads the named image from the bg folder, draws it into the given background layer at the
 * origin, shows that layer and disposes the bitmap.
 */
package com.games.DragonRaid.game;

import com.dalretec.gbd.Engine;
import com.dalretec.gbd.graphics.Bitmap;

public class BackgroundLoader
{
	
	public static void loadBackground(String imageName, int layer)
	{
		Bitmap bitmap = new Bitmap(Engine.files.getFile("bg//" + imageName));
		Engine.sprites.drawBackground(layer, bitmap, 0, 0);
		Engine.sprites.showBackground(layer, true);
		bitmap.dispose();
	}
	
}
