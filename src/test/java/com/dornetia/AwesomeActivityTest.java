/*
 * Launches AwesomeActivity under Robolectric and checks the window and view tree it builds: a
 * RelativeLayout holding the libGDX game view and then an AdView pinned to the bottom-right
 * corner, in a full-screen, keep-screen-on window with no title and no action bar. The nested
 * shadow makes the OpenGL ES 2.0 check pass so that the activity's graphics setup can go ahead.
 */
package com.dornetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AwesomeActivityTest.ShadowAndroidGraphics.class)
public class AwesomeActivityTest {

	/** Robolectric has no EGL, so the OpenGL ES 2.0 check answers yes. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	@Test
	public void startsFullScreenWithTheGameViewAndTheBannerOnTop() {
		// Must be set before setup() runs the activity's creation, which would otherwise try to
		// load libGDX's native libraries on the test JVM.
		GdxNativesLoader.disableNativesLoading = true;
		AwesomeActivity activity = Robolectric.buildActivity(AwesomeActivity.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The first child of the android.R.id.content frame is the view the activity passed as its
		// content.
		RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
		assertEquals(2, layout.getChildCount());
		// The game view itself, not a wrapper, is child 0. The banner at index 1 is drawn after
		// it, so it sits on top.
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		View ad = layout.getChildAt(1);
		assertTrue(ad instanceof AdView);
		// getRules is indexed by the rule constants, and RelativeLayout.TRUE marks a
		// parent-alignment rule as set.
		int[] rules = ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);

		int flags = activity.getWindow().getAttributes().flags;
		// A nonzero AND means the flag bit is set. Other bits in the mask do not affect the check.
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertFalse(activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR));
	}
}
