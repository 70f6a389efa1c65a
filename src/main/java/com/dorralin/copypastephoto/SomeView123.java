package com.dorralin.copypastephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cropped photo, on which the user draws a free-hand outline. When the finger lifts, the
 * outline closes and the pixels inside it become bitmap1 (outside transparent); a SandboxView showing
 * bitmap1 replaces any earlier piece in Final_Activity.rl_up_img, and Final_Activity.dia is dismissed.
 */
public class SomeView123 extends View implements View.OnTouchListener {
	public static Bitmap bitmap1;
	public static SandboxView view;

	Bitmap bitmap;
	Paint paint;
	List<Pointtt> points = new ArrayList<Pointtt>();

	public SomeView123(Context c, Bitmap bitmap) {
		super(c);
		this.bitmap = bitmap;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(Color.WHITE);
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawPath(outline(), paint);
	}

	Path outline() {
		Path path = new Path();
		for (Pointtt point : points) {
			if (path.isEmpty()) {
				path.moveTo(point.x, point.y);
			} else {
				path.lineTo(point.x, point.y);
			}
		}
		return path;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			points.clear();
		}
		Pointtt point = new Pointtt();
		point.x = event.getX();
		point.y = event.getY();
		points.add(point);
		invalidate();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			cut();
		}
		return true;
	}

	void cut() {
		Path path = outline();
		path.close();
		bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap1);
		canvas.clipPath(path);
		canvas.drawBitmap(bitmap, 0, 0, null);

		view = new SandboxView(getContext(), bitmap1);
		Final_Activity.rl_up_img.removeAllViews();
		Final_Activity.rl_up_img.addView(view);
		Final_Activity.dia.dismiss();
	}
}
