/*
 * Hosts an OpenGL ES 2 FrameRenderer, sized from the default display's metrics, and turns touch
 * gestures into pan and zoom calls on it. Each event passes through onTouchEvent to handleTouch.
 * One finger pans by its movement since lastTouch. A second finger switches to pinch mode, where
 * scaleView zooms by the change in finger distance. The fields isPinching, lastSpan, midPoint and
 * lastTouch carry gesture state from one event to the next.
 */
package com.valvilin.glDisplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

@SuppressLint("NewApi")
public class GLFrameSurface extends GLSurfaceView {
	private static final String TAG = "GLFrameSurface";
	public FrameRenderer renderer;
	Context context;

	public GLFrameSurface(Context context) {
		super(context);
		this.context = context;
		this.initRenderer();
	}

	// This is the constructor that gets called if you define GLSurfaceView in
	// your XML and create it there.
	public GLFrameSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initRenderer();
	}

	public void initRenderer() {

		// The ES 2 context must be requested before setRenderer; GLSurfaceView refuses this call
		// once a renderer is set.
		setEGLContextClientVersion(2);
		renderer = new FrameRenderer(this, getDisplayMetrics(context));

		Log.d("Threadid",
				"setRenderer,Thread id:" + Thread.currentThread().getId());
		setRenderer(renderer);
		DebugLog.log("surface setRenderMode RENDERMODE_WHEN_DIRTY");
	}

	@Override
	protected void onAttachedToWindow() {
		DebugLog.log("surface onAttachedToWindow()");
		super.onAttachedToWindow();
	}

	public DisplayMetrics getDisplayMetrics(Context cx) {
		WindowManager wm = (WindowManager) cx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics;
	}

	private boolean isPinching = false;
	private float lastSpan;
	private PointF midPoint = new PointF(); 
	private PointF lastTouch = new PointF(); 

	private void handleTouch(MotionEvent event) {
		// The index of the finger that went down or up comes from the action bits; for ACTION_MOVE
		// it is 0, so single-finger panning follows the first pointer.
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int pointerId = event.getPointerId(pointerIndex);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			isPinching = false;
			lastTouch.set(event.getX(pointerIndex), event.getY(pointerIndex));
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.v(TAG, "pointer down: " + event.getPointerCount());
			// Pinch mode starts only when the second finger lands; a third finger does not reset
			// the span or midpoint.
			if (2 == event.getPointerCount()) {
				isPinching = true;
				lastSpan = computeSpan(event);
				computeMidpoint(event, midPoint);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isPinching) {
				PointF midPoint_new = new PointF();
				computeMidpoint(event, midPoint_new);
				scaleView(event, midPoint_new.x - midPoint.x, midPoint_new.y - midPoint.y);
			} else {
				float dx = event.getX(pointerIndex) - lastTouch.x;
				float dy = event.getY(pointerIndex) - lastTouch.y;
				renderer.pan(dx, dy);
				lastTouch.set(event.getX(pointerIndex), event.getY(pointerIndex));
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Log.v(TAG, "pointer up: " + event.getPointerCount());
			if (2 == event.getPointerCount()) {
				isPinching = false;
				Log.v(TAG, "pointerIndex: " + pointerIndex + ", pointerId: "
						+ pointerId);
				// The lifting finger is at pointerIndex, so the other of the first two is read;
				// moving lastTouch to it keeps panning from jumping, e.g. if index 0 lifts, index
				// 1's position is used.
				lastTouch.set(event.getX(pointerIndex == 0 ? 1 : 0), event.getY(pointerIndex == 0 ? 1 : 0));
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.v(TAG, "action up");
			break;
		}
	}

	private void scaleView(MotionEvent event, float dx, float dy) {
		float newSpan = computeSpan(event);
		// Zoom is the relative change in finger distance, doubled: a span going from 200 to 220
		// gives 0.1, passed as 0.2. The previous midpoint is passed, then replaced, so the next dx
		// and dy measure only new drift.
		float scaleInc = (newSpan / lastSpan) - 1;
		Log.v(TAG, "doScale, scaleInc: " + scaleInc);
		renderer.zoom(scaleInc*2f, midPoint, dx, dy);
		computeMidpoint(event, midPoint);
		
		lastSpan = newSpan;
	}

	private void computeMidpoint(MotionEvent event, PointF midPoint_new) {

		  // Only pointers 0 and 1 count; fingers at (100,200) and (300,400) give a midpoint of
		  // (200,300).
		  float x = event.getX(0)+event.getX(1);
		  float y = event.getY(0)+event.getY(1);
		  midPoint_new.set(x/2, y/2);
		
	}

	private float computeSpan(MotionEvent event) {

		  // Straight-line distance between pointers 0 and 1; the (3,4) offset gives a span of 5.
		  float x = event.getX(1) - event.getX(0);
		  float y = event.getY(1) - event.getY(0);
		  return (float) Math.sqrt((x * x) + (y * y));
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouch(event);
		super.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming to this view.
		return true;

	}
}
