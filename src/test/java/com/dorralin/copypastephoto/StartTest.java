/*
 * Starts the app from the launcher activity named in the manifest and follows the screen it
 * starts, drawing that screen to target/start.png and printing where it went. A second test checks
 * that the home, back-button and hardware-back routes of the editor and the catalogue lead to
 * Splash or Main_Activity.
 */
package com.dorralin.copypastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the launcher activity of the manifest, then the screen it shows, saved as
 * target/start.png.
 */
public class StartTest extends AppTest {

	@Test
	public void launcherShowsTheHomeMenu() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// open builds whichever activity class the launch intent names, so this follows the
		// manifest.
		Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Intent shown = shadowOf(launcher).getNextStartedActivity();
		Activity screen = open(shown);
		// The launcher must finish itself after starting the next screen.
		assertTrue(launcher.isFinishing());
		assertEquals(Main_Activity.class, screen.getClass());

		View decor = screen.getWindow().getDecorView();
		// The bitmap takes the decor's laid-out size; the file path is relative to the working
		// folder.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		File file = new File("target/start.png");
		try (FileOutputStream output = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, output);
		}
		System.out.println("Started " + launcher.getClass().getSimpleName() + "; it shows "
				+ screen.getClass().getSimpleName() + "; picture: " + file.getAbsolutePath());
	}

	@Test
	public void homeAndBackReturnToTheMenu() throws Exception {
		Final_Activity editor = Robolectric.buildActivity(Final_Activity.class).setup().get();
		// The editor's home button goes to Splash, while its back button and hardware back both go
		// to Main_Activity.
		editor.findViewById(R.id.bhome_final).performClick();
		next(editor, Splash.class);
		editor.findViewById(R.id.bback_final).performClick();
		next(editor, Main_Activity.class);
		editor.onBackPressed();
		next(editor, Main_Activity.class);

		Background_Activity catalogue = Robolectric.buildActivity(Background_Activity.class).setup().get();
		// The catalogue's hardware back goes to Splash and also finishes the catalogue.
		catalogue.onBackPressed();
		next(catalogue, Splash.class);
		assertTrue(catalogue.isFinishing());
	}
}
