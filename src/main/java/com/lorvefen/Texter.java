/*
 * A singleton that draws text at positions given as fractions of the screen size, using two
 * FreeType fonts scaled to the screen width. create must run before inst, and a second create
 * replaces the instance. Each write opens and closes its own SpriteBatch, which keeps its default
 * screen-pixel projection rather than the game's 800 by 480 one.
 */
package com.lorvefen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Align;

public class Texter {
	private static Texter instance = null;
	float screenW;
	float screenH;
	float fontScaling;
	SpriteBatch spriteBatch = new SpriteBatch();
	BitmapFont valueFont;
	BitmapFont meterFont;

	private Texter(SpriteBatch spriteBatch, float screenW, float screenH) {
		this.screenW = screenW;
		this.screenH = screenH;
		// Font sizes are set for an 800-pixel-wide screen; at 1600 pixels wide they become 40 and
		// 28.
		fontScaling = screenW / 800;
		valueFont = createFont("arial.ttf", (int) (fontScaling * 20));
		meterFont = createFont("F25_Bank_Printer.ttf", (int) (fontScaling * 14));
	}

	public static void create(SpriteBatch spriteBatch, float screenW, float screenH) {
		if (instance != null) {
			System.out.println("create again error");
		}
		if (spriteBatch == null) {
			System.out.println("hi you");
		}
		instance = new Texter(spriteBatch, screenW, screenH);
	}

	public static Texter inst() {
		if (instance == null) {
			System.out.println("inst before create error");
		}
		return instance;
	}

	private BitmapFont createFont(String name, int size) {
		FileHandle fontFile = Gdx.files.internal(name);
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
		FreeTypeFontGenerator.FreeTypeBitmapFontData fdata = generator.generateData(size);
		BitmapFont font = new BitmapFont(fdata, fdata.regions, false);
		// The generated glyph data outlives the generator, which is disposed here.
		generator.dispose();
		return font;
	}

	public void writeValueLabel(String s, float x, float y) {
		spriteBatch.begin();
		valueFont.setColor(Color.WHITE);
		valueFont.draw(spriteBatch, s, (int) (screenW * x), (int) (screenH * y));
		spriteBatch.end();
	}

	public void writeValue(String s, float x, float y) {
		spriteBatch.begin();
		valueFont.setColor(Color.BLACK);
		// Right-aligns the text in a box 0.2 of the screen wide that starts at x. At 800 pixels
		// wide with x 0.76, the text ends at pixel 768.
		valueFont.draw(spriteBatch, s, (int) (screenW * x), (int) (screenH * y), (int) (0.2f * screenW),
				Align.right, false);
		spriteBatch.end();
	}

	public void writeMeter(String s, float x, float y) {
		spriteBatch.begin();
		meterFont.setColor(Color.WHITE);
		meterFont.draw(spriteBatch, s, (int) (screenW * x), (int) (screenH * y));
		spriteBatch.end();
	}

	public void draw() {
		spriteBatch.begin();

		spriteBatch.end();
	}
}
