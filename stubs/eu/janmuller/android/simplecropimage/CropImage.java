/*
 * Stand-in for the crop library's CropImage activity, which no registry here serves. It crops the
 * largest centred region of the aspect aspectX:aspectY from the file at "image-path", writes it back
 * to that path and returns RESULT_OK with "image-path"; a file it cannot read or write gives
 * RESULT_CANCELED.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("image-path");
		int aspectX = getIntent().getIntExtra("aspectX", 1);
		int aspectY = getIntent().getIntExtra("aspectY", 1);
		Bitmap source = BitmapFactory.decodeFile(path);
		setResult(RESULT_CANCELED);
		if (source != null) {
			int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
			int height = width * aspectY / aspectX;
			Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
					(source.getHeight() - height) / 2, width, height);
			try (FileOutputStream output = new FileOutputStream(path)) {
				cropped.compress(Bitmap.CompressFormat.JPEG, 95, output);
				setResult(RESULT_OK, new Intent().putExtra("image-path", path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
