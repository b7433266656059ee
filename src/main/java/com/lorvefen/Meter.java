/*
 * Draws round-number price labels beside the graph. They are spaced by vertical divided by max,
 * offset by the same 10 units as the graph sprite and converted to a fraction of 480.
 */
package com.lorvefen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Meter {

	float max = 123.1f;
	int vertical = 117;

	Texter texter;

	public Meter(int vertical) {
		this.vertical = vertical;
		Gdx.files.internal("hierobank.fnt");
		texter = Texter.inst();
	}

	/**
	 * Counts the digits in the integer part, minus one: 123.1 gives 2, 7 gives 0, and anything
	 * under 1 gives -1.
	 */
	public int orderOfMagnitude(float num) {
		int omag = 0;
		int inum = (int) num;
		while (inum != 0) {
			inum = inum / 10;
			omag++;
		}
		omag--;
		return omag;
	}

	public void setMax(float m) {
		max = m;
	}

	public void draw(SpriteBatch batch) {
		float factor = (float) Math.pow(10, orderOfMagnitude(max));
		batch.begin();
		for (int i = 0; i < max / factor + 1; i++) {
			float h = (i * factor) / max * vertical;
			texter.writeMeter("" + (int) (i * factor), 0.66f, (10f + h + texter.meterFont.getCapHeight() / 2) / 480);
		}
		batch.end();
	}

}
