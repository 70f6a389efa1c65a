/*
 * Exercises the backgrounds catalogue and the editor it leads to against the loopback server that
 * AppTest starts. Tiles must show the served images in order, and a tile must open its own
 * background. The wait dialog must close when the feed or the images fail. Offline, both screens
 * must only toast.
 */
package com.dorralin.copypastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backgrounds.BackgroundsServer;

public class CatalogueTest extends AppTest {

	/**
	 * Served images are solid, so one pixel is enough to tell which colour(n), and thus which
	 * image n, a view shows.
	 */
	static int shownColour(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void catalogueShowsEighteenTilesAndTileOpensItsBackground() throws Exception {
		Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
		home.findViewById(R.id.bbackground).performClick();
		Background_Activity catalogue = next(home, Background_Activity.class);
		assertEquals(true, catalogue.pDialog.isShowing());

		// Waiting for both the first and the last tile covers the whole grid; images 19 and 20 of
		// the feed never appear.
		until(() -> catalogue.iv1.getDrawable() != null && catalogue.iv18.getDrawable() != null);
		assertEquals(false, catalogue.pDialog.isShowing());
		assertEquals(colour(1), shownColour(catalogue.iv1));
		assertEquals(colour(18), shownColour(catalogue.iv18));

		catalogue.findViewById(R.id.i7).performClick();
		// assertSame compares references, so Glob.st_pass must hold the very same "bg" literal.
		assertSame("bg", Glob.st_pass);
		Final_Activity editor = next(catalogue, Final_Activity.class);
		until(() -> editor.iv_back_img.getDrawable() != null);
		assertEquals(colour(7), shownColour(editor.iv_back_img));
		assertEquals(false, editor.pDialog.isShowing());
	}

	@Test
	public void waitDialogClosesWhenTheFeedOrImagesFail() throws Exception {
		// The port of a socket that has just been closed has no listener, so connections through
		// it are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		File broken = Files.createTempDirectory("broken").toFile();
		// One-byte .png files pass the server's name filter and are served, but they do not decode
		// as images.
		for (int n = 1; n <= 18; n++) {
			Files.write(new File(broken, n + ".png").toPath(), new byte[] { 1 });
		}
		// There are two failure cases: the first refuses the feed itself, and the second serves a
		// valid feed whose images are unreadable.
		for (int failing : new int[] { closed.getLocalPort(), BackgroundsServer.start(broken, 0).getAddress().getPort() }) {
			System.setProperty("http.proxyPort", String.valueOf(failing));
			Background_Activity catalogue = Robolectric.buildActivity(Background_Activity.class).setup().get();
			until(() -> !catalogue.pDialog.isShowing());
			Glob.st_pass = "bg";
			Final_Activity editor = Robolectric.buildActivity(Final_Activity.class).setup().get();
			until(() -> !editor.pDialog.isShowing());
		}
	}

	@Test
	public void failedFetchGivesAnEmptyFeed() {
		// The request goes through the proxy to the loopback server; missing.php is neither the
		// feed nor an image, so the server answers 404, and getJSONfromURL returns an empty object
		// of length 0.
		assertEquals(0, JSONfunctions.getJSONfromURL("http://www.photoapps.example/missing.php").length());
	}

	@Test
	public void offlineBothScreensAskForInternetAndFetchNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network is what both screens treat as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Background_Activity catalogue = Robolectric.buildActivity(Background_Activity.class).setup().get();
		assertEquals("Please start internet connection", ShadowToast.getTextOfLatestToast());
		// A null list shows that no fetch was started.
		assertNull(catalogue.arraylist);

		Glob.st_pass = "bg";
		Final_Activity editor = Robolectric.buildActivity(Final_Activity.class,
				new Intent().putExtra("data", 2)).setup().get();
		assertEquals("Please start internet connection", ShadowToast.getTextOfLatestToast());
		assertNull(editor.arraylist);
	}
}
