/*
 * Starts on the trading screen, restoring saved progress before showing it.
 */
package com.lorvefen;

import com.badlogic.gdx.Game;

public class TraderGame extends Game {

	@Override
	public void create() {
		TraderScreen screen = new TraderScreen();
		screen.load();
		setScreen(screen);
	}

}
