/*
 * Home menu whose buttons all go through onclick, dispatched by view id. Two buttons start a
 * screen directly. The gallery button asks for any image and, on a successful result, decodes it
 * into Glob.bmp, sets Glob.st_pass to "gallary" and opens Final_Activity.
 */
package com.dorralin.copypastephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import java.io.InputStream;

/**
 * Home menu: the backgrounds catalogue, a background from the gallery, and the saved pictures.
 */
public class Main_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
	}

	public void onclick(View v) {
		// An id not listed here does nothing.
		switch (v.getId()) {
		case R.id.bbackground:
			startActivity(new Intent(this, Background_Activity.class));
			break;
		case R.id.bgallery:
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
			// Final_Activity's request code is reused so that onActivityResult here can recognise
			// the answer.
			startActivityForResult(photoPickerIntent, Final_Activity.REQUEST_GALLERY);
			break;
		case R.id.bsaved:
			startActivity(new Intent(this, Gridview_Folder_Activity.class));
			break;
		}
	}

	/**
	 * The picked image becomes Final_Activity's background; one that cannot be read opens nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick has no data, so the result code is checked before data.getData() is
		// read.
		if (requestCode == Final_Activity.REQUEST_GALLERY && resultCode == RESULT_OK) {
			try (InputStream picked = getContentResolver().openInputStream(data.getData())) {
				Glob.bmp = BitmapFactory.decodeStream(picked);
				Glob.st_pass = "gallary";
				startActivity(new Intent(this, Final_Activity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
