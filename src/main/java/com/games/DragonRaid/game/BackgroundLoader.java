package com.games.DragonRaid.game;

import com.dalretec.gbd.graphics.c_2;

public class BackgroundLoader
{
	
	public static void loadBackground(String imageName, int atlasIndex)
	{
		// Looks up the name under the "bg//" prefix. ShatterScene passes slot 0.
		c_2 bitmap = new c_2(com.dalretec.gbd.c_2.c.a("bg//" + imageName));
		com.dalretec.gbd.c_2.f.a(atlasIndex, bitmap, 0, 0);
		com.dalretec.gbd.c_2.f.a(atlasIndex, true);
		bitmap.j();
	}
	
}
