/*
 * Launches the game on the desktop in an 800 by 480 window.
 */
package com.lorvefen;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

public class SmtDesktopStarter {
	public static void main(String[] args) {
		new LwjglApplication(new TraderGame(), "Stock Market Trader", 800, 480);
	}
}
