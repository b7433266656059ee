/*
 * Drives TraderGame and TraderScreen without a display. Each test starts from cleared preferences
 * and a new TraderScreen. It then advances the screen with render calls, sends taps through its
 * stage, and swaps in a fixed Gaussian or a font that records what it draws. The assertions cover
 * price ticks, chart pixels, labels, trades, pausing, reset, saving and frame pacing.
 */
package com.lorvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * Runs the game as TraderGame joins it, on a headless libGDX whose GL does nothing but answers
 * shaders compiled and linked, with an 800x480 screen. Taps go through the stage in screen pixels.
 */
public class TraderGameTest {
	/**
	 * Shared by all tests because the headless app is built once. It is emptied before each test.
	 */
	static Preferences prefs;
	TraderScreen screen;

	@BeforeClass
	public static void startHeadless() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Written relative to user.home, so the headless backend's preferences land under
		// target/prefs in the working directory.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
				.relativize(Paths.get("target/prefs").toAbsolutePath()).toString();
		// Building the application installs Gdx.app and the preferences store. The listener does
		// nothing.
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		// Installed after the application is built, so this proxy replaces whatever GL the backend
		// set.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					// Matches glGetShaderiv and glGetProgramiv asked for compile or link status,
					// writing 1 into slot 0 so shader setup reads success.
					if (args != null && args.length == 3 && args[2] instanceof IntBuffer
							&& (args[1].equals(GL20.GL_COMPILE_STATUS) || args[1].equals(GL20.GL_LINK_STATUS))) {
						((IntBuffer) args[2]).put(0, 1);
					}
					// glCreate* calls return handle 1. Other int methods return 0, boolean methods
					// return false, and the rest return null.
					return method.getName().startsWith("glCreate") ? 1
							: method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
				});
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
		prefs = Gdx.app.getPreferences("stockTradingPrefs.txt");
	}

	@Before
	public void newScreen() {
		// Flushing too means the TraderScreen built next finds no saved state.
		prefs.clear();
		prefs.flush();
		screen = new TraderScreen();
	}

	void render(int frames) {
		for (int i = 0; i < frames; i++) {
			// Delta 0: the tests count frames, so time never advances the screen.
			screen.render(0);
		}
	}

	/** A touch at stage point (x, y); the screen's y runs downward. */
	void touchDown(float x, float y) {
		// Converts from stage space, where y runs upward, to screen space on the 480-pixel-high
		// screen: stage y 200 becomes screen y 280. Pointer and button are both 0.
		screen.stage.touchDown((int) x, (int) (480 - y), 0, 0);
	}

	void touchUp(float x, float y) {
		screen.stage.touchUp((int) x, (int) (480 - y), 0, 0);
	}

	void tap(float x, float y) {
		touchDown(x, y);
		touchUp(x, y);
	}

	/** Every Gaussian draw is this value, so each tick multiplies the price by 1 + 0.05 * value. */
	void gaussian(double value) {
		// Replaces the stock's Random so every price step is fixed. Overriding only nextGaussian
		// leaves other draws random.
		screen.grapher.stock.rand = new Random() {
			@Override
			public synchronized double nextGaussian() {
				return value;
			}
		};
	}

	static BitmapFont recording(BitmapFont font, List<String> drawn) {
		// Shares the original font's data and regions. Only these two draw overloads log their
		// string before drawing normally.
		return new BitmapFont(font.getData(), font.getRegions(), false) {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
				drawn.add(str.toString());
				return super.draw(batch, str, x, y);
			}

			@Override
			public GlyphLayout draw(Batch batch, CharSequence str, float x, float y, float width, int align,
					boolean wrap) {
				drawn.add(str.toString());
				return super.draw(batch, str, x, y, width, align, wrap);
			}
		};
	}

	@Test
	public void gameStartBuildsTheScreenRestoresTheSaveAndShowsIt() {
		TraderGame game = new TraderGame();
		// With preferences just cleared, the new screen starts at 2000 dollars and 0 shares.
		game.create();
		TraderScreen fresh = (TraderScreen) game.getScreen();
		assertEquals(2000, fresh.riches.dollars, 0);
		assertEquals(0, fresh.riches.shares, 0);

		prefs.putFloat("dollars", 500);
		prefs.putFloat("shares", 3);
		prefs.putFloat("current", 5000);
		prefs.flush();
		// Calling create again builds a new screen that reads the three saved values.
		game.create();
		TraderScreen restored = (TraderScreen) game.getScreen();
		assertEquals(500, restored.riches.dollars, 0);
		assertEquals(3, restored.riches.shares, 0);
	}

	@Test
	public void chartTicksEveryTwelfthFrameByFivePercentSteps() {
		// A Gaussian of 1 makes each tick a factor of 1.05.
		gaussian(1);
		float before = screen.grapher.stock.end.price;
		// Twelve frames give exactly one tick. The tolerance is relative, 0.01% of the starting
		// price.
		render(12);
		assertEquals(before * 1.05f, screen.grapher.stock.end.price, before * 1e-4f);
		// One more frame is expected to yield the second 1.05 step, giving before × 1.1025.
		render(1);
		assertEquals(before * 1.05f * 1.05f, screen.grapher.stock.end.price, before * 1e-4f);
	}

	@Test
	public void grapherDrawsRisingBlackFallingGreyFadedStartAndMarks() {
		Stock stock = screen.grapher.stock;
		Stock.DataElement e = stock.first;
		// Walks the linked list from first through next for count elements. Prices alternate 100,
		// 110, 100, and so on. Element 100 carries action 1 and element 150 carries action -1.
		for (int i = 0; i < stock.count; i++, e = e.next) {
			e.set(i % 2 == 0 ? 100 : 110, i == 100 ? 1 : i == 150 ? -1 : 0);
		}
		// Fixing the highest price sets the vertical scale that the pixel rows below rely on.
		stock.highest = 200;
		screen.grapher.draw(screen.batch);
		// 2 px per column and per price unit: bars at 100 and 110 cover rows 200 to 219.
		assertEquals(Color.rgba8888(Color.BLACK), screen.grapher.full.getPixel(2 * 5, 210));
		assertEquals(Color.rgba8888(0.4f, 0.4f, 0.4f, 1), screen.grapher.full.getPixel(2 * 6, 210));
		assertEquals(Color.rgba8888(Color.WHITE), screen.grapher.full.getPixel(0, 210));
		// The top byte of an RGBA8888 pixel is its red channel. A value strictly between 0 and 255
		// means column 1 is neither white nor black.
		int faded = screen.grapher.full.getPixel(2 * 1, 210) >>> 24;
		assertTrue(faded > 0 && faded < 255);
		// Row 196 lies just above the bars. Column 100 holds a green buy mark and column 150 an
		// orange sell mark.
		assertEquals(Color.rgba8888(Color.GREEN), screen.grapher.full.getPixel(2 * 100, 196));
		assertEquals(Color.rgba8888(Color.ORANGE), screen.grapher.full.getPixel(2 * 150, 196));
	}

	@Test
	public void meterLabelsStepByTheOrderOfMagnitudeOfTheHighestPrice() {
		List<String> drawn = new ArrayList<String>();
		screen.texter.meterFont = recording(screen.texter.meterFont, drawn);
		// 100 is the power of ten at or below 123.1, so labels step by 100 and run 0, 100, 200.
		screen.meter.setMax(123.1f);
		screen.meter.draw(screen.batch);
		assertEquals(Arrays.asList("0", "100", "200"), drawn);
	}

	@Test
	public void holdingsShowMoneyAndSharesWithTwoDecimals() {
		List<String> drawn = new ArrayList<String>();
		screen.texter.valueFont = recording(screen.texter.valueFont, drawn);
		screen.riches.draw(screen.batch);
		// Labels and values come through valueFont in this order.
		assertEquals(Arrays.asList("Money", "2000.00", "Shares", "0.00"), drawn);
	}

	@Test
	public void valuesAreTruncatedAndShortenedAboveTenThousandAndTenMillion() {
		Riches riches = screen.riches;
		// Truncation, not rounding: 1.999 gives 1.99 and 12345678 gives 12.34M. 10000 still prints
		// in full, and 25000 gives 25.00K.
		assertEquals("1.99", riches.toTwo(1.999f));
		assertEquals("3.05", riches.toTwo(3.05f));
		assertEquals("10000.00", riches.toTwo(10000));
		assertEquals("25.00K", riches.toTwo(25000));
		assertEquals("12.34M", riches.toTwo(12345678));
	}

	@Test
	public void buySpendsHalfTheCashAtTheNewestPriceAndMarksTheChart() {
		// One frame first, so the newest price used for the trade is the one read here.
		render(1);
		float price = screen.grapher.stock.end.price;
		// Stage point (650, 200) is the buy button. It shows half alpha while held, and the trade
		// happens on release.
		touchDown(650, 200);
		assertEquals(0.5f, screen.buyButton.getColor().a, 0);
		touchUp(650, 200);
		assertEquals(1f, screen.buyButton.getColor().a, 0);
		assertEquals(1000, screen.riches.dollars, 0);
		assertEquals(1000 / price, screen.riches.shares, 1e-4f);
		assertEquals(1, screen.grapher.stock.end.action);
	}

	@Test
	public void sellSellsHalfTheSharesAtTheNewestPriceAndMarksTheChart() {
		render(1);
		float price = screen.grapher.stock.end.price;
		// With 10 shares, selling half moves 5 shares at the newest price into cash.
		screen.riches.shares = 10;
		tap(650, 100);
		assertEquals(2000 + 5 * price, screen.riches.dollars, 1e-2f);
		assertEquals(5, screen.riches.shares, 0);
		assertEquals(-1, screen.grapher.stock.end.action);
	}

	@Test
	public void optionsPauseTheTicksAndTheOverlayClosesThem() {
		render(1);
		// Stage point (690, 410) opens the options. Twenty-four frames would cover two tick
		// periods, yet the newest element stays the same object.
		tap(690, 410);
		assertTrue(screen.paused);
		assertTrue(screen.fullScreenButton.isVisible() && screen.resetButton.isVisible());
		assertFalse(screen.buyButton.isVisible() || screen.sellButton.isVisible());
		Stock.DataElement end = screen.grapher.stock.end;
		render(24);
		assertSame(end, screen.grapher.stock.end);

		// A tap away from the buttons closes the overlay.
		tap(100, 100);
		assertFalse(screen.paused);
		assertFalse(screen.fullScreenButton.isVisible() || screen.resetButton.isVisible());
		assertTrue(screen.buyButton.isVisible() && screen.sellButton.isVisible());
	}

	@Test
	public void holdingResetForNinetyFramesStartsOverAndLettingGoEarlierDoesNothing() {
		render(1);
		screen.riches.dollars = 700;
		screen.riches.shares = 4;
		tap(690, 410);
		// Two 45-frame holds separated by a release do not add up to 90, so nothing resets.
		touchDown(650, 200);
		render(45);
		touchUp(650, 200);
		render(60);
		touchDown(650, 200);
		render(45);
		touchUp(650, 200);
		assertEquals(700, screen.riches.dollars, 0);
		assertTrue(screen.paused);

		// A Gaussian of 0 keeps every new price at 100, so the refilled chart can be checked
		// exactly.
		gaussian(0);
		tap(100, 100);
		tap(690, 410);
		touchDown(650, 200);
		// At 89 held frames there is still no reset. The 90th frame triggers it before the finger
		// is lifted.
		render(89);
		assertEquals(700, screen.riches.dollars, 0);
		render(1);
		touchUp(650, 200);
		assertEquals(2000, screen.riches.dollars, 0);
		assertEquals(0, screen.riches.shares, 0);
		assertFalse(screen.paused || screen.resetButton.isVisible());
		Stock.DataElement e = screen.grapher.stock.first;
		for (int i = 0; i < screen.grapher.stock.count; i++, e = e.next) {
			assertEquals(100, e.price, 0);
		}
	}

	@Test
	public void pauseSavesTheNewestPriceAndTheNextStartWalksOnFromIt() {
		// After 25 frames, pause is expected to store cash, shares and the stock's nextPrice under
		// "current".
		render(25);
		screen.riches.dollars = 1234.5f;
		screen.riches.shares = 6.25f;
		screen.pause();
		assertEquals(1234.5f, prefs.getFloat("dollars"), 0);
		assertEquals(6.25f, prefs.getFloat("shares"), 0);
		assertEquals(screen.grapher.stock.nextPrice, prefs.getFloat("current"), 0);

		// Overwriting current with 5000 makes a restored walk easy to tell apart from a fresh one
		// starting at 100.
		prefs.putFloat("current", 5000);
		prefs.flush();
		screen = new TraderScreen();
		screen.load();
		assertEquals(1234.5f, screen.riches.dollars, 0);
		assertEquals(6.25f, screen.riches.shares, 0);
		// The first new tick is one 5% Gaussian step from 5000, where a fresh walk starts at 100.
		assertEquals(5000, screen.grapher.stock.first.price, 5000 * 0.3f);
	}

	@Test
	public void eachRenderSleepsOutTheRestOfA33MillisecondFrame() {
		// A warm-up frame comes first so one-time setup is not timed. Ten frames of 33 ms must
		// take at least 330 ms.
		render(1);
		long start = System.currentTimeMillis();
		render(10);
		long took = System.currentTimeMillis() - start;
		assertTrue("took " + took, took >= 10 * 33);
	}
}
