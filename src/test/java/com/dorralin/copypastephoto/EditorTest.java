/*
 * Drives the editor, starting from a gallery background, through cutting a piece, pasting it,
 * opacity, brightness, saving and sharing. Helpers build a solid photo, feed it through the pick
 * and crop results, and trace a square outline with synthetic touches. Each test then checks
 * pixels of the piece, the view or the saved file. The piece colour differs from the green
 * background, so a pixel shows which layer is on top.
 */
package com.dorralin.copypastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A gallery background, then cut, paste, opacity, brightness, save and share. */
public class EditorTest extends AppTest {
	static final int PIECE = Color.rgb(128, 64, 32);

	static File saved() {
		return new File(Environment.getExternalStorageDirectory(), "Copy Paste Photo");
	}

	/**
	 * Each call overwrites the same 200 by 200 solid file in the cache folder.
	 */
	static File photo(int colour) throws Exception {
		return png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), 200, 200, colour);
	}

	static void touch(View view, int action, float x, float y) {
		// A single-pointer event, so SandboxView treats each move as a one-finger drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	static Bitmap drawn(View view) {
		// The canvas is wider than the pixel at x 200 that the move test reads.
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Each channel may differ by up to 4 to allow for filtering and JPEG rounding; alpha is not
	 * compared.
	 */
	static void assertColour(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 4);
		assertEquals(Color.green(expected), Color.green(actual), 4);
		assertEquals(Color.blue(expected), Color.blue(actual), 4);
	}

	/** The editor on a green gallery background. */
	static Final_Activity editor() {
		// With "gallary", the editor shows Glob.bmp itself as its background, which
		// galleryPickBecomesTheBackground checks with assertSame.
		Glob.st_pass = "gallary";
		Glob.bmp = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		Glob.bmp.eraseColor(Color.GREEN);
		return Robolectric.buildActivity(Final_Activity.class).setup().get();
	}

	/** Picks a PIECE-coloured photo, lets the crop run, and outlines the square 50..150 on it. */
	static Final_Activity cutPiece() throws Exception {
		Final_Activity editor = editor();
		editor.findViewById(R.id.ivgallary123).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the pick as the gallery would makes the editor start the crop screen next.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(PIECE))));

		Intent crop = shadowOf(editor).getNextStartedActivity();
		// The crop screen really runs, and its own result code and intent are handed back to the
		// editor.
		ShadowActivity cropper = shadowOf(open(crop));
		shadowOf(editor).receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());

		assertTrue(Final_Activity.dia.isShowing());
		// The outline view is the first child of the dialog's content frame.
		View outline = ((ViewGroup) Final_Activity.dia.findViewById(android.R.id.content)).getChildAt(0);
		touch(outline, MotionEvent.ACTION_DOWN, 50, 50);
		touch(outline, MotionEvent.ACTION_MOVE, 150, 50);
		touch(outline, MotionEvent.ACTION_MOVE, 150, 150);
		// The lift at 50,150 makes SomeView123 cut; closing the path back to 50,50 gives the
		// square 50..150.
		touch(outline, MotionEvent.ACTION_UP, 50, 150);
		// Runs anything the cut posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	@Test
	public void galleryPickBecomesTheBackground() throws Exception {
		Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
		home.findViewById(R.id.bgallery).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(Color.BLUE))));

		assertSame("gallary", Glob.st_pass);
		Final_Activity editor = next(home, Final_Activity.class);
		assertSame(Glob.bmp, ((BitmapDrawable) editor.iv_back_img.getDrawable()).getBitmap());
		assertEquals(Color.BLUE, Glob.bmp.getPixel(10, 10));

		Glob.st_pass = "other";
		Robolectric.buildActivity(Final_Activity.class).setup();
		assertEquals("Sorry, image Not Supported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void outlineCutsThePieceAndPastesIt() throws Exception {
		Final_Activity editor = cutPiece();
		Bitmap cropped = BitmapFactory.decodeFile(editor.mFileTemp.getPath());
		assertEquals(160, cropped.getWidth());
		assertEquals(200, cropped.getHeight());

		assertFalse(Final_Activity.dia.isShowing());
		assertEquals(1, editor.rl_up_img.getChildCount());
		assertSame(SomeView123.view, editor.rl_up_img.getChildAt(0));
		// 100,100 lies inside the outline, so it keeps the photo colour; 200,100 lies outside, so
		// it is transparent.
		assertColour(PIECE, SomeView123.bitmap1.getPixel(100, 100));
		assertEquals(0, Color.alpha(SomeView123.bitmap1.getPixel(200, 100)));

		// Dragging from x 100 to 160 adds 60 to dx, so the square 50..150 is drawn at 110..210: x
		// 200 now shows the piece, and x 100 is empty.
		touch(SomeView123.view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(SomeView123.view, MotionEvent.ACTION_MOVE, 160, 100);
		touch(SomeView123.view, MotionEvent.ACTION_UP, 160, 100);
		Bitmap moved = drawn(SomeView123.view);
		assertColour(PIECE, moved.getPixel(200, 100));
		assertEquals(0, Color.alpha(moved.getPixel(100, 100)));
	}

	@Test
	public void withoutACutPieceEveryToolAsksForOne() {
		Final_Activity editor = editor();
		// Each tool must refuse with the same toast while no piece exists.
		for (int id : new int[] { R.id.ivopecity, R.id.ivbritnes, R.id.ivsave, R.id.ivshare }) {
			ShadowToast.reset();
			editor.findViewById(id).performClick();
			assertEquals("Choose Cut Image", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(View.GONE, editor.rl_sb_opecity.getVisibility());
		assertEquals(View.GONE, editor.rl_sb_britnes.getVisibility());
		assertFalse(saved().exists());
		assertEquals(null, shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void opacityAndBrightnessChangeThePiece() throws Exception {
		Final_Activity editor = cutPiece();
		editor.findViewById(R.id.ivopecity).performClick();
		assertEquals(View.VISIBLE, editor.rl_sb_opecity.getVisibility());
		// Half the bar's maximum must give the pasted layer an alpha of 0.5.
		editor.sb_opecity.setProgress(editor.sb_opecity.getMax() / 2);
		assertEquals(0.5f, editor.rl_up_img.getAlpha(), 0.01f);

		editor.findViewById(R.id.ivbritnes).performClick();
		assertEquals(View.GONE, editor.rl_sb_opecity.getVisibility());
		assertEquals(View.VISIBLE, editor.rl_sb_britnes.getVisibility());
		// The bar starts at 255. The expected colours fit an offset of progress minus 255: 355
		// adds 100, so 128,64,32 becomes 228,164,132. 155 subtracts 100, giving 28, and clamping
		// -36 and -68 to 0.
		assertEquals(255, editor.sb_britnes.getProgress());
		editor.sb_britnes.setProgress(355);
		assertColour(Color.rgb(228, 164, 132), drawn(SomeView123.view).getPixel(100, 100));
		editor.sb_britnes.setProgress(155);
		assertColour(Color.rgb(28, 0, 0), drawn(SomeView123.view).getPixel(100, 100));

		// A second tap on the brightness tool hides its bar again.
		editor.findViewById(R.id.ivbritnes).performClick();
		assertEquals(View.GONE, editor.rl_sb_britnes.getVisibility());
	}

	@Test
	public void saveAndShareWriteBackgroundAndPiece() throws Exception {
		Final_Activity editor = cutPiece();
		// A plain file at the folder's path blocks the folder, so the first save must fail;
		// deleting the file lets the second save succeed.
		saved().createNewFile();
		editor.findViewById(R.id.ivsave).performClick();
		assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
		saved().delete();
		editor.findViewById(R.id.ivsave).performClick();
		assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
		File[] saved = saved().listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName(), saved[0].getName().matches("Copy \\d+\\.jpg"));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		assertColour(PIECE, picture.getPixel(100, 100));
		// The piece at 100,100 and the green background at 250,100 show that the saved picture
		// holds both layers.
		assertColour(Color.GREEN, picture.getPixel(250, 100));

		editor.findViewById(R.id.ivshare).performClick();
		// Sharing writes "Copy .jpg" in the same folder, and shared() reads it back through the
		// sent content URI.
		File shared = new File(saved(), "Copy .jpg");
		assertColour(PIECE, BitmapFactory.decodeFile(shared.getPath()).getPixel(100, 100));
		assertColour(PIECE, shared(editor).getPixel(100, 100));
	}
}
