package com.valvilin.glDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// O13: one-finger move pans, two-finger pinch zooms the renderer's view transform; the view takes the touch even when not clickable.
@RunWith(RobolectricTestRunner.class)
public class GLFrameSurfaceTest {

	private static MotionEvent event(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void panAndPinchChangeTheViewTransform() {
		GLFrameSurface surface = new GLFrameSurface(RuntimeEnvironment.getApplication());
		FrameRenderer r = surface.renderer;
		assertTrue(surface.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
		surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 90));
		assertEquals(30f, r.offsetX, 0.01f);
		assertEquals(-10f, r.offsetY, 0.01f);
		assertEquals(1f, r.scale, 0.001f);

		surface.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 90, 230, 90));
		surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, 120, 90, 240, 90));
		assertTrue(r.scale > 1.3f);
		surface.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 90, 240, 90));
		float x = r.offsetX;
		surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, 125, 90));
		assertEquals(x + 5f, r.offsetX, 0.01f);

		// A pinch that the parent cancels leaves the next one-finger drag a pan.
		surface.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 125, 90, 225, 90));
		surface.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 125, 90, 225, 90));
		surface.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
		surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 100));
		assertEquals(x + 15f, r.offsetX, 0.01f);
	}
}
