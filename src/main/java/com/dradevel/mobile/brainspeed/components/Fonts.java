/*
 * Loads a new BitmapFont from the internal file arial-b-28.fnt on every call, so each caller owns
 * its instance and must dispose it.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {
	public static BitmapFont getArial(){
		FileHandle arialFontFile = Gdx.files.internal("arial-b-28.fnt");
		return new BitmapFont(arialFontFile);
	}
}
