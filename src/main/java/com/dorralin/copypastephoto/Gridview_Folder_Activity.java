/*
 * Lists every entry of the "Copy Paste Photo" folder on external storage as a grid of
 * 300-pixel-high tiles that Picasso loads and centre-crops. Tapping a tile decodes that file, puts
 * its path in Glob.pass_st and its bitmap in Glob.pass_bm, then starts Fullview_Activity, which
 * reads them from there.
 */
package com.dorralin.copypastephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Arrays;

/**
 * Grid of the pictures saved in "Copy Paste Photo" on external storage. Tapping one opens it in
 * Fullview_Activity through Glob.pass_st (its path) and Glob.pass_bm (its bitmap).
 */
public class Gridview_Folder_Activity extends Activity {
	GridView gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview_folder);
		gridview = findViewById(R.id.gridview);

		// listFiles gives null when the folder does not exist yet or cannot be listed; an empty
		// array then yields an empty grid rather than a failure in sort or the adapter.
		File[] files = new File(Environment.getExternalStorageDirectory() + "/Copy Paste Photo").listFiles();
		if (files == null) {
			files = new File[0];
		}
		// Files sort by path text, so "Copy 10.jpg" comes before "Copy 2.jpg"; the tile positions
		// follow this order.
		Arrays.sort(files);
		// Resource id 0 is passed because getView is overridden and never inflates a layout.
		gridview.setAdapter(new ArrayAdapter<File>(this, 0, files) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view can be cast back because this adapter only ever creates
				// ImageViews.
				ImageView iv = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
				iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
				Picasso.with(getContext()).load(getItem(position)).resize(300, 300).centerCrop().into(iv);
				return iv;
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Glob.pass_st = ((File) parent.getItemAtPosition(position)).getPath();
				// decodeFile gives null for a file it cannot decode, and that null is what
				// Fullview_Activity then receives.
				Glob.pass_bm = BitmapFactory.decodeFile(Glob.pass_st);
				startActivity(new Intent(getApplicationContext(), Fullview_Activity.class));
			}
		});
	}
}
