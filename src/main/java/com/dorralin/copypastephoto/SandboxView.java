package com.dorralin.copypastephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the cut piece, moves it with one finger and shifts its colours for brightness.
 */
public class SandboxView extends View implements View.OnTouchListener {
	Bitmap bitmap;
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	// x, y: the last touch; dx, dy: how far the piece has moved.
	Pointtt touch = new Pointtt();

	public SandboxView(Context c, Bitmap bitmap) {
		super(c);
		this.bitmap = bitmap;
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, touch.dx, touch.dy, paint);
	}

	/**
	 * Adds progress to each colour channel: -255 darkest, 0 as is, 255 brightest.
	 */
	public void setBrightProgress(int progress) {
		paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
				1, 0, 0, 0, progress,
				0, 1, 0, 0, progress,
				0, 0, 1, 0, progress,
				0, 0, 0, 1, 0 })));
		invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			touch.dx += event.getX() - touch.x;
			touch.dy += event.getY() - touch.y;
			invalidate();
		}
		touch.x = event.getX();
		touch.y = event.getY();
		return true;
	}
}
