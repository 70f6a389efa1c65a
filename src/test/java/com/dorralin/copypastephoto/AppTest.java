package com.dorralin.copypastephoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backgrounds.BackgroundsServer;

import com.squareup.picasso.Picasso;

import androidx.core.content.FileProvider;

/**
 * Runs the app under Robolectric with the backgrounds server stand-in serving 20 solid images; image
 * n (1-based) has colour(n).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	static File images;
	static int port;

	@Before
	public void setUp() throws Exception {
		SomeView123.bitmap1 = null;
		// Robolectric ends each test's background loopers, Picasso's dispatcher among them.
		Field picasso = Picasso.class.getDeclaredField("singleton");
		picasso.setAccessible(true);
		picasso.set(null, null);
		// FileProvider keeps the roots it first read, and each test has its own storage folder.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		if (images == null) {
			images = Files.createTempDirectory("backgrounds").toFile();
			for (int n = 1; n <= 20; n++) {
				png(new File(images, String.format("bg%02d.png", n)), 40, 50, colour(n));
			}
			port = BackgroundsServer.start(images, 0).getAddress().getPort();
			System.setProperty("http.proxyHost", "127.0.0.1");
		}
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static int colour(int n) {
		return 0xFF000000 | (n * 12) << 16 | (250 - n * 12) << 8 | 0x80;
	}

	static File png(File file, int width, int height, int colour) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (FileOutputStream output = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		}
		return file;
	}

	/** Runs the main looper, as the app's AsyncTasks and Picasso need, until done holds (10 s at most). */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals(true, done.getAsBoolean());
	}

	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The picture that from shared last, read as the receiving app reads it. */
	static Bitmap shared(Activity from) throws Exception {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		return BitmapFactory.decodeStream(from.getContentResolver().openInputStream(stream));
	}

	/** Opens the screen that from started last, which must be expected. */
	static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return expected.cast(open(intent));
	}
}
