/*
 * Wraps a scene2d TextButton that gets its own font and Skin. The constructor paints a white
 * Pixmap, stores it as the skin's "background" texture, and builds a style whose up, down and over
 * drawables are tinted copies of that texture. The style is stored under "default", so the
 * TextButton picks it up and the color setters can look it up again. The color setters change that
 * stored style in place, and the other methods pass straight through to the button or font.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class DefaultButton {
	/**
	 * Both colors start CLEAR, so the button has no visible background until a setter gives it a
	 * color.
	 */
	Color upColor=Color.CLEAR;
	Color downColor=Color.CLEAR;
	BitmapFont font;
	Skin skin;
	TextButton btn;
	public DefaultButton(String text){
		font=Fonts.getArial();
		skin=new Skin();
		skin.add("defaultFont", font);
		// The texture is a tenth of the screen in each direction and filled white, so
		// newDrawable's tint alone decides the shown color.
		Pixmap pixmap=new Pixmap(Gdx.graphics.getWidth()/10, Gdx.graphics.getHeight()/10, Format.RGB888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		skin.add("background", new Texture(pixmap));
		
		TextButtonStyle textButtonStyle = new TextButtonStyle();
		textButtonStyle.up = skin.newDrawable("background", upColor);
		textButtonStyle.down = skin.newDrawable("background", downColor);
		// The hover color is fixed; unlike up and down, no setter changes it.
		textButtonStyle.over = skin.newDrawable("background", Color.LIGHT_GRAY);
		textButtonStyle.font = skin.getFont("defaultFont");
		// Storing the style as "default" lets the TextButton(text, skin) constructor find it by
		// that name.
		skin.add("default", textButtonStyle);
		btn=new TextButton(text, skin);
		// Centers the button on the screen using its size after the text has been laid out.
		btn.setPosition(Gdx.graphics.getWidth()/2-btn.getWidth()/2, Gdx.graphics.getHeight()/2-btn.getHeight()/2);		
		// The Texture has already taken the pixel data, so the Pixmap can be released here.
		pixmap.dispose();
	}

	public void addListener(ChangeListener listener) {
		btn.addListener(listener);
	}

	public TextButton getButton() {
		return btn;
	}

	public Color getUpColor() {
		return upColor;
	}

	public void setUpColor(Color upColor) {
		this.upColor = upColor;
		// Changes the style object the button already holds, so the new tint shows without
		// rebuilding the button.
		TextButtonStyle textButtonStyle =skin.get("default", TextButtonStyle.class);
		textButtonStyle.up = skin.newDrawable("background", upColor);
	}

	public Color getDownColor() {
		return downColor;
	}

	public void setDownColor(Color downColor) {
		this.downColor = downColor;
		TextButtonStyle textButtonStyle =skin.get("default", TextButtonStyle.class);
		textButtonStyle.down = skin.newDrawable("background", downColor);
	}

	public void setPosition(float x,float y) {
		btn.setPosition(x, y);		
	}

	public void setFontSize(float s) {
		// The scale changes only this button's font, because Fonts.getArial returns a new instance
		// on each call.
		font.getData().setScale(s);
	}

	public void setSize(float w,float h) {
		btn.setSize(w,h);		
	}

	protected void dispose() {
		font.dispose();
		skin.dispose();		
	}
}
