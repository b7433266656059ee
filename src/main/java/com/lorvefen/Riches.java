/*
 * Tracks the player's cash and shares at the latest price and draws them over two background
 * panels on the stage. Each buy or sell moves half of the relevant holding, and toTwo formats the
 * values for display.
 */
package com.lorvefen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Riches {

	private float price;
	public float dollars = 2000;
	public float shares;
	Stage stage;

	public Riches(Stage stage) {
		this.stage = stage;

		Gdx.files.internal("hierobank.fnt");

		tempString = new String();

		texter = Texter.inst();

		Texture bgTex = new Texture(Gdx.files.internal("numbers.png"));
		moneyBg = new Image(bgTex);
		moneyBg.setX(590);
		moneyBg.setY(320);
		moneyBg.setScaleX(0.5f);
		moneyBg.setScaleY(0.5f);
		stage.addActor(moneyBg);
		shareBg = new Image(bgTex);
		shareBg.setX(590);
		shareBg.setY(280);
		shareBg.setScaleX(0.5f);
		shareBg.setScaleY(0.5f);
		stage.addActor(shareBg);
	}

	Image moneyBg;
	Image shareBg;
	String tempString;
	Texter texter;

	public void tick(float price) {
		this.price = price;
	}

	public void reset() {
		dollars = 2000;
		shares = 0;
	}

	public void buy() {
		// Spends half the cash at the current price: 2000 dollars at price 50 buys 20 shares and
		// leaves 1000.
		shares += ((dollars * 0.5f) / price);
		dollars -= dollars * 0.5f;
	}

	public void sell() {
		// Sells half the shares, crediting their value at the current price.
		dollars += (price * 0.5f) * shares;
		shares -= shares * 0.5f;
	}

	public String toTwo(float v) {
		boolean million = false;
		boolean kilo = false;
		// Values above 10,000 are shown in thousands with K, and above 10,000,000 in millions with
		// M. The result is truncated, not rounded, to two decimals, so 1500.5 becomes 1500.50.
		if (v > 10000000) {
			million = true;
			v /= 1000000;
		} else if (v > 10000) {
			kilo = true;
			v /= 1000;
		}
		tempString = "" + (int) v;
		v = ((int) (v * 100)) / 100f;
		float after = (v * 100) - ((int) v) * 100;
		tempString += ".";
		if (after < 10) {
			tempString += "0";
		}
		tempString += (int) after;
		if (million) {
			tempString += "M";
		}
		if (kilo) {
			tempString += "K";
		}
		return tempString;
	}

	public void draw(SpriteBatch batch) {
		texter.writeValueLabel("Money", 0.746f, 0.7134f);
		texter.writeValue(toTwo(dollars), 0.76f, 0.7134f);
		texter.writeValueLabel("Shares", 0.746f, 0.63f);
		texter.writeValue(toTwo(shares), 0.76f, 0.63f);
	}

}
