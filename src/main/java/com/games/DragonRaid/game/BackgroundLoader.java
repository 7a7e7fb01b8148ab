package com.games.DragonRaid.game;

import com.dalretec.gbd.Engine;
import com.dalretec.gbd.graphics.Bitmap;

public class BackgroundLoader
{
	
	public static void loadBackground(String imageName, int atlasIndex)
	{
		// Looks up the name under the "bg//" prefix. ShatterScene passes slot 0.
		Bitmap bitmap = new Bitmap(Engine.files.a("bg//" + imageName));
		Engine.sprites.a(atlasIndex, bitmap, 0, 0);
		Engine.sprites.a(atlasIndex, true);
		bitmap.dispose();
	}
	
}
