/*
 * Builds the final composition screen: a background image with a cut-out layer above it, opacity
 * and brightness sliders for that layer, and save and share actions. The background comes from
 * Glob.bmp or from a JSON list fetched by DownloadJSON, whose entry at pos is loaded by Picasso. A
 * gallery pick is copied into mFileTemp, cropped by CropImage, then scaled to the screen size and
 * opened in a SomeView123 dialog. The code treats SomeView123.bitmap1 as the sign that a cut
 * portion exists, and it gates the slider, share and save buttons. Save and share render the
 * rlsave layout's drawing cache into a file in the "Copy Paste Photo" folder on external storage.
 */
package com.dorralin.copypastephoto;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import eu.janmuller.android.simplecropimage.CropImage;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Final_Activity extends Activity {
	ImageView iv_back_img;
	/**
	 * The opacity slider sets this layer's alpha; the field is static, so every instance shares
	 * it.
	 */
	static RelativeLayout rl_up_img;
	RelativeLayout rl_sb_opecity,rl_sb_britnes, rlsave;
	ProgressDialog pDialog;
	JSONObject jsonobject;
	JSONArray jsonarray,contacts = null;
	/**
	 * Key of the JSON array of posts in the response; TAG_LINK ("bg_big") is the only field read
	 * from each post.
	 */
	static String TAG_POST = "post";
	static String TAG_ID = "id";
	static String TAG_LINK = "bg_big";
	/**
	 * Filled again on each download, one map per post holding only the TAG_LINK value;
	 * onPostExecute reads entry pos.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	private String URL = "http://www.photo-backend.example/application_json/copy_paste/copy_paste.php";
	int i, j, k, pos,progressB;
	HashMap<String, String> resultp = new HashMap<String, String>();
	SandboxView view;
	Bitmap bmp, bitmap, bitmap1;
	DisplayMetrics displaymetrics;
	Bundle bundle1;
	Dialog dialog;
	static Dialog dia;
	Paint paint;
	Path path;
	Canvas canvas;
	Button bshare, bsave;
	SeekBar sb_opecity,sb_britnes;

	String st;

	Uri imageUri;

	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	public static final int REQUEST_CROP_IMAGE = 2;
	public static final int REQUEST_GALLERY = 1;
	public static final int PICK_PICTURE = 0;
	/**
	 * The gallery pick is written here, CropImage is handed this path, and ShowDialog decodes it
	 * afterwards, so the three steps share one file.
	 */
	File mFileTemp;
	

	boolean crop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);

		rl_up_img = findViewById(R.id.rl_up_img);
		iv_back_img = findViewById(R.id.iv_back_img);
		rlsave = findViewById(R.id.rlsave);
		rl_sb_opecity=findViewById(R.id.rl_sb_opecity);
		rl_sb_britnes=findViewById(R.id.rl_sb_brightnes);
		sb_opecity = findViewById(R.id.sb_opecity);
		sb_britnes = findViewById(R.id.sb_britness);

		// The "data" extra is 1-based, so data=3 gives pos 2; a missing extra defaults to 1, which
		// gives index 0.
		pos = (getIntent().getIntExtra("data", 1) - 1);

		
		
		// The banner is added only when a network is active; otherwise its container is set to
		// GONE so it takes no space.
		if (isOnline()) {

			AdView adview = new AdView(this);
			adview.setAdSize(AdSize.SMART_BANNER);
			adview.setAdUnitId(Glob.BANNER_AD_PUB_ID);
			RelativeLayout rl = findViewById(R.id.adView);
			rl.addView(adview);
			AdRequest ar = new AdRequest.Builder().build();
			adview.loadAd(ar);

		} else {

			RelativeLayout rl = findViewById(R.id.adView);
			rl.setVisibility(View.GONE);

		}
		// The interstitial is shown right away if it is already loaded, or else from onAdLoaded
		// when loading finishes.
		final InterstitialAd interstitialAd = new InterstitialAd(Final_Activity.this);
        interstitialAd.setAdUnitId(Glob.AD_UNIT_ID);
 
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()
             
        // Add a test device to show Test Ads
         .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
         .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
         .build();
 
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
        if(interstitialAd.isLoaded()) {
          interstitialAd.show();
        }
        interstitialAd.setAdListener(new AdListener() {
 
         public void onAdLoaded() {
          if(interstitialAd.isLoaded()) {
           interstitialAd.show();
          }
         }
        });
		
		// Glob.st_pass picks the background source: "gallary" uses the bitmap already in Glob.bmp
		// and "bg" downloads the list; anything else shows a toast and leaves the background
		// empty.
		if (Glob.st_pass=="gallary") {
				iv_back_img.setImageBitmap(Glob.bmp);
			 }
		 else if (Glob.st_pass=="bg") {

				if (isOnline()) {
					new DownloadJSON().execute();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please start internet connection",
							Toast.LENGTH_LONG).show();
				}
			} else {

				Toast.makeText(getApplicationContext(),
						"Sorry, image Not Supported", Toast.LENGTH_SHORT).show();
			}
		
		

		// The temp file goes in the external storage root when the storage is mounted, and in the
		// app's private files directory otherwise.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
	
	
		// Starting at max makes the first alpha max/max = 1, so the layer begins fully opaque.
		sb_opecity.setProgress(sb_opecity.getMax());
		sb_opecity .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				 
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 50 on a max of 100 gives alpha 0.5; progress 0 makes the layer
				// invisible.
				float proc = ((float) progress) / seekBar.getMax();
				rl_up_img.setAlpha(proc);
				
			}
		});
		
		sb_britnes .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				 
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is shifted by 255: 255 becomes 0, 0 becomes -255, and values above 255
				// become positive.
				SomeView123.view.setBrightProgress(progress-255);
			}
		});
		
	}

	/**
	 * Click handler for the bottom bar, chosen by view id. The opacity, brightness, share and save
	 * branches act only when SomeView123.bitmap1 is non-null, and show a toast otherwise.
	 */
	public void btm_onclick(View v) {

		switch (v.getId()) {
		case R.id.bhome_final:

			Intent intent1 = new Intent(getApplicationContext(), Splash.class);

			// With CLEAR_TOP an existing Splash instance has the activities above it removed; this
			// activity finishes before the new one starts.
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(intent1);

			break;

		case R.id.bback_final:

			Intent intent2 = new Intent(getApplicationContext(),
					Main_Activity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(intent2);

			break;

		// Both slider panels are hidden first; any exception while starting the picker is caught
		// and ignored.
		case R.id.ivgallary123:
			rl_sb_britnes.setVisibility(View.GONE);
			rl_sb_opecity.setVisibility(View.GONE);
			// Let the user pick an image from the gallery
			try {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				
				startActivityForResult(photoPickerIntent, REQUEST_GALLERY);
			} catch (Exception e) {

			}
			break;
		case R.id.ivopecity:
			if (SomeView123.bitmap1 != null) 
			{
				
			// Opening one panel hides the other, so at most one slider panel is visible; pressing
			// again hides it.
			if (rl_sb_opecity.getVisibility()==View.GONE) {
				rl_sb_britnes.setVisibility(View.GONE);
				rl_sb_opecity.setVisibility(View.VISIBLE);
			} else {
				rl_sb_opecity.setVisibility(View.GONE);
				
			}
			}
			else{	
					Toast.makeText(getApplicationContext(), "Choose Cut Image",
					         Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.ivbritnes:
			if (SomeView123.bitmap1 != null) 
			{
				
			if (rl_sb_britnes.getVisibility()==View.GONE) {
				rl_sb_opecity.setVisibility(View.GONE);
				rl_sb_britnes.setVisibility(View.VISIBLE);
			
			} else {
				rl_sb_britnes.setVisibility(View.GONE);
				
			}
			}
			else{	
					Toast.makeText(getApplicationContext(), "Choose Cut Image",
					         Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.ivshare:
			rl_sb_britnes.setVisibility(View.GONE);
			rl_sb_opecity.setVisibility(View.GONE);
			if (SomeView123.bitmap1 == null) 
			{
				Toast.makeText(getApplicationContext(), "Choose Cut Image",
				         Toast.LENGTH_SHORT).show();
			}
			else
			{	
				shareimg();
			}	
			break;

		

		case R.id.ivsave:
			rl_sb_britnes.setVisibility(View.GONE);
			rl_sb_opecity.setVisibility(View.GONE);
			if (SomeView123.bitmap1 == null) 
			{
				Toast.makeText(getApplicationContext(), "Choose Cut Image",
				         Toast.LENGTH_SHORT).show();
			}
			else
			{	
				saveimg();
			}	
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
	    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
	    switch(requestCode) {
	    
	    case REQUEST_GALLERY:
			if (resultCode == Activity.RESULT_OK) {

				try {
					// The picked content is copied to mFileTemp because CropImage is given a file
					// path. Try-with-resources closes both streams, and any failure, including a
					// null result Intent, silently skips the crop.
					try (InputStream inputStream = getContentResolver()
							.openInputStream(imageReturnedIntent.getData());
							FileOutputStream fileOutputStream = new FileOutputStream(
							mFileTemp)) {
						copyStream(inputStream, fileOutputStream);
					}

					startCropImage();

				} catch (Exception e) {

				}

			}

			break;

	    case REQUEST_CROP_IMAGE: 
			if (resultCode == Activity.RESULT_OK) {
				// Only a non-null "image-path" result opens the dialog; ShowDialog reads mFileTemp
				// and not this returned path.
				String path = imageReturnedIntent.getStringExtra("image-path");
				if (path != null) 
					ShowDialog();
			}
           
            break;

	    }
	    
	}
	
	/**
	 * Sends the temp file path to CropImage with scaling on and a 4:5 aspect ratio; the result
	 * returns under REQUEST_CROP_IMAGE.
	 */
	private void startCropImage() {
		 Intent intent = new Intent(this, CropImage.class);
         intent.putExtra("image-path", mFileTemp.getPath());
         intent.putExtra("scale", true);
         intent.putExtra("aspectX", 4);
         intent.putExtra("aspectY", 5);
         
   
         startActivityForResult(intent, REQUEST_CROP_IMAGE);

	}
	
	 /**
	  * Decodes the cropped file and stretches it to the full display size, for example 1080x1920,
	  * without keeping the aspect ratio, then hosts it in a cancelable SomeView123 dialog held in
	  * the static dia.
	  */
	 private void ShowDialog(){
		    dia = new Dialog(this);
		    dia.setCancelable(true); 
		    dia.setTitle("    Select Copy Portion");        
		    
		    final DisplayMetrics metrics = getResources().getDisplayMetrics();
		    final float width = metrics.widthPixels;
		    final float height = metrics.heightPixels;
		    
		    bitmap= BitmapFactory.decodeFile(mFileTemp.getPath());
		    
		   
		    bmp = Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, true);
		    dia.setContentView(new SomeView123(this, bmp));
		    dia.show();
		   }
	

	
	/**
	 * Renders rlsave, the composed layout, through its drawing cache. The bytes are written in PNG
	 * format, which ignores the quality argument, even though the name ends in .jpg.
	 */
	private void saveimg() {
		rlsave.setDrawingCacheEnabled(true);
		Bitmap bm = rlsave.getDrawingCache();

		File myDir;

		String root = Environment.getExternalStorageDirectory().toString();
		myDir = new File(root + "/Copy Paste Photo");
		myDir.mkdirs();

		// The current time in milliseconds makes each name new, for example "Copy 12345.jpg" at
		// 12345 ms, so each save adds a file.
		File file = new File(myDir, "Copy " + System.currentTimeMillis() + ".jpg");

		// The outer catch handles OutOfMemoryError and the inner one handles I/O errors; the
		// drawing cache is turned off again only when the write succeeds.
		try {
			if (file.exists()) {
				file.delete();
			}

			try {
				if (!file.exists()) {
					file.createNewFile();
				}

				try (FileOutputStream ostream = new FileOutputStream(file)) {
					bm.compress(Bitmap.CompressFormat.PNG, 10, ostream);
				}
				rlsave.setDrawingCacheEnabled(false);
				Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
			}
		} catch (OutOfMemoryError e) {
			Toast.makeText(getApplicationContext(), "Insufficient memory space",
			         Toast.LENGTH_SHORT).show();
			// Requests a garbage collection after the memory failure; the file is not written.
			System.gc();
			Runtime.getRuntime().gc();

		}
	
	}

	/**
	 * Writes to the fixed name "Copy .jpg", replacing it on each share, then sends that file as a
	 * content Uri stream; nothing is sent if the write fails.
	 */
	private void shareimg() {
		
		rlsave.setDrawingCacheEnabled(true);
		Bitmap bm = rlsave.getDrawingCache();

		File myDir;

		String root = Environment.getExternalStorageDirectory().toString();
		myDir = new File(root + "/Copy Paste Photo");
		myDir.mkdirs();

		File file = new File(myDir, "Copy " + ".jpg");
		// This toast appears before the file is written, so it shows even when the write then
		// fails.
		Toast.makeText(getApplicationContext(), "image Share", Toast.LENGTH_SHORT).show();

		if (file.exists()) {
			file.delete();
		}

		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			try (FileOutputStream ostream = new FileOutputStream(file)) {
				bm.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			}
			rlsave.setDrawingCacheEnabled(false);

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		String selectedText = "https://play.google.com/store/apps/details?id=com.dorralin.copypastephoto";
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		// The authority must match a FileProvider declared for this package, and the file must sit
		// under a path that provider exposes, or this call throws.
		Uri screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		intent.setType("image/*");

		// The share carries both the image stream and a text line with the store link.
		intent.putExtra(Intent.EXTRA_TEXT, "Copy Paste Photo Create By : "+selectedText);

		intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		
		  Intent chooser = Intent.createChooser(intent, "Share image using");
		     startActivity(chooser);
	}

	/**
	 * Copies in 1 KB chunks until read returns -1, and closes neither stream, which stays the
	 * caller's job.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
	    byte[] buffer = new byte[1024]; // Adjust if you want
	    int bytesRead;
	    while ((bytesRead = input.read(buffer)) != -1)
	    {
	        output.write(buffer, 0, bytesRead);
	    }
	}
	/**
	 * Returns true when there is an active network that is connected or still connecting, and
	 * false when there is no active network.
	 */
	public boolean isOnline() {
		
		ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = check.getActiveNetworkInfo();
		if (info != null && info.isConnectedOrConnecting())
			return true;
		else
			return false;
	}

	/**
	 * Fetches the background list in the background, then loads the entry at pos into iv_back_img,
	 * with a progress dialog covering the wait.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
			 // One progress dialog is created on the first run and reused after that; nothing is
			 // shown when offline.
			 if (isOnline()) {
				// Create a progressdialog

				if (pDialog == null) {
					pDialog = createProgressDialog(Final_Activity.this);
					pDialog.show();
				} else {
					pDialog.show();
				}

			}
		}

		
		protected Void doInBackground(Void... params) {

			arraylist = new ArrayList<HashMap<String, String>>();
			jsonobject = JSONfunctions.getJSONfromURL(URL);
			try {
				jsonarray = jsonobject.getJSONArray(TAG_POST);

				// Each post adds one map; on a JSONException the entries parsed so far stay in
				// arraylist.
				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);

					map.put(TAG_LINK, jsonobject.getString(TAG_LINK));
					arraylist.add(map);
				}

			} catch (JSONException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();

			}

			return null;
		}

		protected void onPostExecute(Void args) {
			super.onPostExecute(args);
  // An out-of-range pos throws and is swallowed; the dialog is dismissed then, or once the image loads or fails.
  try
	    {
				Picasso.with(getApplicationContext()).load(arraylist.get(pos)
						.get(TAG_LINK).toString())
						.into(iv_back_img, new Callback() {

							@Override
							public void onSuccess() {

								// The success path dismisses the dialog only if it is still
								// showing.
								if (pDialog.isShowing()) {
									pDialog.dismiss();
								}

							}

							@Override
							public void onError() {
								pDialog.dismiss();
							}
						});
	    }
	    catch (Exception e)
	    {
	        pDialog.dismiss();
	    }
			
		}

	}

	/**
	 * Shows the dialog at once and ignores BadTokenException, which happens when the window token
	 * is no longer valid. The custom layout and message are set after showing, and the dialog
	 * cannot be cancelled.
	 */
	public ProgressDialog createProgressDialog(Context mContext) {
		ProgressDialog dialog =new ProgressDialog(mContext);

		try {
	        dialog.show();
	    } catch (WindowManager.BadTokenException e) {
	    	
	    }
		
		dialog.setCancelable(false);
	    dialog.setContentView(R.layout.progressdialog);
	    dialog.setMessage("Please wait to load image...");
		
		return dialog;
	}
	
	
	/**
	 * Back returns to Main_Activity with CLEAR_TOP and finishes this screen, not the default back
	 * behavior.
	 */
	public void onBackPressed() {

		Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);

	}

}
