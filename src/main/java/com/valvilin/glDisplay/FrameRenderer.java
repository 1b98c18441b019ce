package com.valvilin.glDisplay;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FrameRenderer implements GLSurfaceView.Renderer {

	private GLSurfaceView targetSurface;
	int viewWidth;
	int viewHeight;
	// The view transform: the picture is drawn scaled by scale with its top-left corner at (offsetX, offsetY).
	float scale = 1f;
	float offsetX = 0f;
	float offsetY = 0f;

	public FrameRenderer(GLSurfaceView surface, DisplayMetrics dm) {
		targetSurface = surface;
		viewWidth = dm.widthPixels;
		viewHeight = dm.heightPixels;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		int w = (int) (viewWidth * scale);
		int h = (int) (viewHeight * scale);
		// GL counts y from the bottom, touch coordinates from the top.
		GLES20.glViewport((int) offsetX, viewHeight - h - (int) offsetY, w, h);
	}

	public synchronized void pan(float dx, float dy) {
		offsetX += dx;
		offsetY += dy;
		targetSurface.requestRender();
	}

	// Scales by 1 + scaleInc around midPoint, then moves by (dx, dy).
	public synchronized void zoom(float scaleInc, PointF midPoint, float dx, float dy) {
		float factor = 1f + scaleInc;
		offsetX = midPoint.x - (midPoint.x - offsetX) * factor + dx;
		offsetY = midPoint.y - (midPoint.y - offsetY) * factor + dy;
		scale *= factor;
		targetSurface.requestRender();
	}
}
