/*
 * Each frame, the stock's price history is drawn as a bar chart into an off-screen Pixmap, which
 * is then uploaded to a texture and drawn as a sprite. draw walks the stock's ring twice from
 * oldest to newest: first it marks buys and sells, then it draws one column per price. Rows are
 * scaled so the highest price lands at row vertical.
 */
package com.lorvefen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Grapher {
	Sprite sprites[];
	int scalX = 2;
	int scalY = 1;
	int vertical = 117;
	Stock stock;
	Pixmap full;
	Texture fullTex;
	Sprite fullSprite;

	public Grapher(int vertical) {
		this.vertical = vertical;
		stock = new Stock(260, vertical, 20);
		// The width is 260 × 2 + 3 = 523 pixels. The height is twice vertical, while the highest
		// price maps to row vertical.
		full = new Pixmap(stock.count * scalX + 3, scalY * vertical * 2, Pixmap.Format.RGBA8888);
		fullTex = new Texture(full);
		fullSprite = new Sprite(fullTex);
		// Pixmap rows grow downward, so the sprite is flipped to put low prices at the bottom.
		fullSprite.flip(false, true);
	}

	public void draw(SpriteBatch batch) {
		float oldPrice = stock.first.price;
		float scalRange = vertical / stock.highest;
		stock.iter = stock.first;
		full.setColor(Color.WHITE);
		full.fill();
		full.setColor(Color.BLACK);
		float prevPrice = 0;
		// markers for buy/sell actions
		for (int i = 0; i < stock.count; i++) {
			if (stock.iter.action < 0) {
				full.setColor(Color.ORANGE);
			} else if (stock.iter.action > 0) {
				full.setColor(Color.GREEN);
			}
			if (stock.iter.action != 0) {
				full.fillCircle(scalX * i, (int) (scalY * scalRange * stock.iter.price), 6);
			}
			stock.iter = stock.iter.next;
		}
		stock.iter = stock.first;
		for (int i = 0; i < stock.count; i++) {
			int currY = (int) (scalY * scalRange * stock.iter.price);
			// The previous element's row, 0 for the first column.
			int prevY = (int) (scalY * scalRange * prevPrice);
			prevPrice = stock.iter.price;
			float yOff;
			float scalDiff = stock.iter.price - oldPrice;
			// Each bar spans from the previous row to the current one, and the clamp keeps every
			// bar at least 3 pixels tall. For example, prevY 100 and currY 120 give barHeight 19
			// and a 20-pixel bar starting at row 100. Equal rows give -1, which is clamped to -2
			// and drawn 3 pixels tall.
			float barHeight = Math.abs(prevY - currY) - 1;
			if (barHeight < 0 && barHeight > -2) {
				barHeight = -2;
			} else if (barHeight >= 0 && barHeight < 2) {
				barHeight = 2;
			}
			if (scalDiff > 0) {
				full.setColor(Color.BLACK);
				yOff = prevY - currY;
			} else {
				full.setColor(Color.rgba8888(0.4f, 0.4f, 0.4f, 1));
				yOff = 0;
			}
			// fade in the first few columns
			if (i < 4) {
				full.setColor(Color.alpha(i / 3f));
			}
			full.fillRectangle(scalX * i, (int) (scalY * scalRange * stock.iter.price + yOff), scalX,
					(int) Math.abs(scalY * barHeight) + 1);
			oldPrice = stock.iter.price;
			stock.iter = stock.iter.next;
		}

		fullTex.draw(full, 0, 0);
		fullTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fullSprite.setTexture(fullTex);

		fullSprite.setY(10);
		batch.begin();
		fullSprite.draw(batch);
		batch.end();

	}

}
