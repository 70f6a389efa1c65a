/*
 * Checks the saved-pictures path: home opens the grid, and a tile opens the full view with the
 * right path and bitmap. From there the picture is shared, a delete is cancelled and then
 * confirmed, and the back and home buttons are followed.
 */
package com.dorralin.copypastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The grid of saved pictures and the full view. */
public class SavedPicturesTest extends AppTest {

	@Test
	public void gridOpensAPictureThatCanBeDeletedSharedAndLeft() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Copy Paste Photo");
		// Sorted by path, "Copy 1.jpg" comes first, so grid position 0 is the red picture.
		File first = png(new File(folder, "Copy 1.jpg"), 30, 30, Color.RED);
		png(new File(folder, "Copy 2.jpg"), 30, 30, Color.BLUE);

		Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
		home.findViewById(R.id.bsaved).performClick();
		Gridview_Folder_Activity grid = next(home, Gridview_Folder_Activity.class);
		assertEquals(2, grid.gridview.getCount());
		// A null view is enough because the click listener reads only the adapter item.
		grid.gridview.performItemClick(null, 0, 0);
		assertEquals(first.getPath(), Glob.pass_st);
		assertEquals(Color.RED, Glob.pass_bm.getPixel(1, 1));
		Fullview_Activity full = next(grid, Fullview_Activity.class);
		assertEquals(Glob.pass_bm, ((BitmapDrawable) full.ivfull.getDrawable()).getBitmap());

		full.bshare.performClick();
		assertEquals(Color.RED, shared(full).getPixel(1, 1));

		full.bdelete.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Cancel must close the dialog and keep the file.
		confirm.findViewById(R.id.bcancelll).performClick();
		assertFalse(confirm.isShowing());
		assertTrue(first.exists());

		full.bdelete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bdoneee).performClick();
		assertFalse(first.exists());
		// After deletion the full view reopens the grid, which must now list one picture.
		assertEquals(1, next(full, Gridview_Folder_Activity.class).gridview.getCount());

		full.bback.performClick();
		next(full, Gridview_Folder_Activity.class);
		// The back button returns to the grid, while home goes to Splash.
		full.bhome.performClick();
		next(full, Splash.class);
	}
}
