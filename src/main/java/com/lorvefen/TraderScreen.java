/*
 * Runs the single trading screen. The constructor builds the stage, buttons, Riches panel, Grapher
 * and Meter. Each render advances the price every 12 frames unless paused, draws the graph, meter,
 * stage and holdings, then sleeps to hold about 30 frames per second. The options button shows a
 * translucent overlay and a reset button and pauses the price; holding reset for 90 frames
 * restarts the stock and the money. pause saves the cash, shares and newest price to preferences,
 * and load restores them.
 */
package com.lorvefen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorvefen.gui.ImButton;

public class TraderScreen implements Screen {
	int i = 0;
	final byte fps = 30;
	private long lastTime = 0;
	private long nowTime = 0;
	/**
	 * Integer division gives 33 ms per frame.
	 */
	private final long targetDiff = 1000 / fps;
	private long frame = 0;
	/**
	 * 90 frames is about three seconds at the capped rate.
	 */
	int resetCountDown = 90;
	boolean resetDown = false;
	boolean paused = false;

	Stage stage;
	SpriteBatch batch;
	Texter texter;

	@Override
	public void render(float delta) {
		// holding the reset button long enough resets the game
		if (resetDown) {
			// The countdown runs only while reset is held. touchUp stops it and each press rearms it
			// to 90.
			resetCountDown--;
			if (resetCountDown == 0) {
				reset();
				unOptions();
			}
		}
		Gdx.gl.glClearColor(0.47058824f, 0.50980395f, 0.5882353f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// At 30 frames per second this gives 2.5 price ticks a second. Frame 0 ticks first, so
		// highest is set before the graph scales by it.
		if (frame % 12 == 0 && !paused) {
			grapher.stock.tick();
		}
		grapher.draw(batch);
		// The meter reads the same highest the graph just scaled by, which keeps the labels
		// aligned with the rows.
		meter.setMax(grapher.stock.highest);
		meter.draw(batch);

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// After a tick, nextPrice is the newest price, so buy and sell trade at that price.
		riches.tick(grapher.stock.nextPrice);
		riches.draw(batch);

		texter.draw();
		texter.writeValue("lol", 0.95f, 0.8f);

		// cap the frame rate
		nowTime = System.currentTimeMillis();
		if (nowTime - lastTime < targetDiff) {
			try {
				// Sleeps for the rest of the 33 ms budget; a frame that took 20 ms sleeps 13 ms.
				Thread.sleep(targetDiff - (nowTime - lastTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// This is measured after the sleep, so the next frame's budget starts here.
		lastTime = System.currentTimeMillis();

		frame++;

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		// These keys must match the ones load reads; end holds the newest price.
		Preferences prefs = Gdx.app.getPreferences("stockTradingPrefs.txt");
		prefs.putFloat("dollars", riches.dollars);
		prefs.putFloat("shares", riches.shares);
		prefs.putFloat("current", grapher.stock.end.price);
		prefs.flush();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {

	}

	Grapher grapher;
	Meter meter;
	Image buyButton;
	Image sellButton;
	Image optionsButton;
	Image fullScreenButton;
	Image resetButton;
	private final Matrix4 viewMatrix = new Matrix4();
	Riches riches;

	public TraderScreen() {
		stage = new Stage(new StretchViewport(800, 480));
		// The stage receives the touch input and passes it to the button actors added below.
		Gdx.input.setInputProcessor(stage);
		batch = new SpriteBatch();
		viewMatrix.setToOrtho2D(0, 0, 800, 480);
		// Grapher's sprite is drawn through this batch, so it is placed in the same 800 by 480
		// units as the stage.
		batch.setProjectionMatrix(viewMatrix);
		System.out.println("Gdx.graphics.getWidth(): " + Gdx.graphics.getWidth());
		// Texter must exist before Riches and Meter are built, because their constructors call
		// Texter.inst.
		Texter.create(batch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		texter = Texter.inst();
		riches = new Riches(stage);

		grapher = new Grapher(400);
		meter = new Meter(400);

		FileHandle buyHandle = Gdx.files.internal("buy.png");
		Texture buyTex = new Texture(buyHandle);
		buyTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		buyButton = new ImButton(buyTex) {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				super.touchDown(x, y, pointer);
				// Both the holdings and the stock record the trade, so the graph marks it at the
				// newest price.
				riches.buy();
				grapher.stock.buy();
				return true;
			}

			@Override
			public void touchUp(float x, float y, int pointer) {
				super.touchUp(x, y, pointer);
			}
		};

		buyButton.setY(170);
		buyButton.setX(605);
		buyButton.setScaleX(0.5f);
		buyButton.setScaleY(0.5f);

		stage.addActor(buyButton);

		FileHandle sellHandle = Gdx.files.internal("sell.png");
		Texture sellTex = new Texture(sellHandle);
		sellTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		sellButton = new ImButton(sellTex) {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				super.touchDown(x, y, pointer);
				riches.sell();
				grapher.stock.sell();
				return true;
			}

			@Override
			public void touchUp(float x, float y, int pointer) {
				super.touchUp(x, y, pointer);
			}
		};

		sellButton.setY(70);
		sellButton.setX(605);
		sellButton.setScaleX(0.5f);
		sellButton.setScaleY(0.5f);

		stage.addActor(sellButton);

		FileHandle optionsHandle = Gdx.files.internal("wheels.png");
		Texture optionsTex = new Texture(optionsHandle);
		optionsTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		optionsButton = new ImButton(optionsTex) {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				super.touchDown(x, y, pointer);
				options();
				return true;
			}

			@Override
			public void touchUp(float x, float y, int pointer) {
				super.touchUp(x, y, pointer);
			}
		};

		optionsButton.setY(380);
		optionsButton.setX(664);
		optionsButton.setScaleX(0.5f);
		optionsButton.setScaleY(0.5f);

		stage.addActor(optionsButton);

		// translucent overlay that closes the options when touched
		Pixmap fullScreenPix = new Pixmap(800, 480, Pixmap.Format.RGBA8888);
		fullScreenPix.setColor(Color.rgba8888(0.2f, 0.2f, 0.2f, 0.2f));
		fullScreenPix.fill();
		Texture fullScreenTex = new Texture(fullScreenPix);
		fullScreenPix.dispose();
		fullScreenTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fullScreenButton = new ImButton(fullScreenTex) {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				super.touchDown(x, y, pointer);
				unOptions();
				return true;
			}

			@Override
			public void touchUp(float x, float y, int pointer) {
				super.touchUp(x, y, pointer);
			}
		};

		fullScreenButton.setY(0);
		fullScreenButton.setX(0);
		fullScreenButton.setVisible(false);

		// Actors added later are hit first, so this overlay catches touches over the buy, sell and
		// options buttons. The reset button, added after it, stays reachable.
		stage.addActor(fullScreenButton);

		FileHandle resetHandle = Gdx.files.internal("reset.png");
		Texture resetTex = new Texture(resetHandle);
		resetTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		resetButton = new ImButton(resetTex) {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				super.touchDown(x, y, pointer);
				resetCountDown = 90;
				resetDown = true;
				return true;
			}

			@Override
			public void touchUp(float x, float y, int pointer) {
				super.touchUp(x, y, pointer);
				resetDown = false;
			}
		};

		resetButton.setY(170);
		// This sits on the same spot as the buy button. options hides buy and sell while showing
		// this button, so the two never appear together.
		resetButton.setX(605);
		resetButton.setScaleX(0.5f);
		resetButton.setScaleY(0.5f);
		resetButton.setVisible(false);

		stage.addActor(resetButton);
	}

	private void options() {
		resetCountDown = 90;
		// Pausing stops the price ticks while the overlay is up.
		paused = true;
		fullScreenButton.setVisible(true);
		resetButton.setVisible(true);
		buyButton.setVisible(false);
		sellButton.setVisible(false);
	}

	private void unOptions() {
		paused = false;
		fullScreenButton.setVisible(false);
		resetButton.setVisible(false);
		buyButton.setVisible(true);
		sellButton.setVisible(true);
	}

	private void reset() {
		grapher.stock.reset();
		riches.reset();
		unOptions();
	}

	public void load() {
		Preferences prefs = Gdx.app.getPreferences("stockTradingPrefs.txt");
		if (prefs.contains("dollars")) {
			riches.dollars = prefs.getFloat("dollars");
			riches.shares = prefs.getFloat("shares");
			// After the constructor's 260 adds, current is the same node as end. This line
			// therefore seeds the newest price, and walk rebuilds the whole history from it.
			grapher.stock.current.price = prefs.getFloat("current");
			grapher.stock.walk();
		}
	}
}
