/*
 * Shows eighteen background thumbnails fetched from a remote JSON feed and opens Final_Activity
 * with the number of the tile the user taps. onCreate binds the tiles and starts DownloadJSON only
 * when a network is active. Its background step parses the "post" array into arraylist, one map
 * per entry keyed "bg_small". onPostExecute then hands entries 0 to 17 to Picasso, which fills iv1
 * to iv18 in that order. The pDialog field is shared by onPreExecute, the first tile's Picasso
 * callback and the catch in onPostExecute, and the back key always returns to Splash.
 */
package com.dorralin.copypastephoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Background_Activity extends Activity {
	/**
	 * Endpoint read by doInBackground; the response must be a JSON object holding a "post" array
	 * whose entries each carry a "bg_small" string.
	 */
	String URL="http://www.photoapps.example/application_json/copy_paste/copy_paste.php";
	/**
	 * Created lazily on the first onPreExecute and reused afterwards; closed by the first tile's
	 * Picasso callback or by the catch in onPostExecute.
	 */
	ProgressDialog pDialog;
	String st;
	ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9,iv10,iv11,iv12,iv13,iv14,iv15,iv16,iv17,iv18,iv19,iv20,iv21,iv22,iv23,iv24,iv25,iv26,iv27,iv28,iv29,iv30,iv31,iv32,
	iv33,iv34,iv35,iv36,iv37,iv38,iv39,iv40,iv41,iv42,iv43,iv44,iv45,iv46,iv47,iv48,iv49,iv50;
	JSONArray jsonarray;
	/**
	 * Rebuilt on each download, holding only the "bg_small" key per post; onPostExecute reads
	 * indexes 0 to 17 from it.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	JSONObject jsonobject;
	String TAG_POST = "post";
	String TAG_ID = "id", TAG_LINK = "bg_small";
	JSONArray contacts = null;
	HashMap<String, String> resultp = new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_editor);
		// Tile n shows list entry n-1 and sends extra n, so iv1 gets entry 0 and sends 1.
		iv1=findViewById(R.id.i1);
		iv2=findViewById(R.id.i2);
		iv3=findViewById(R.id.i3);
		iv4=findViewById(R.id.i4);
		iv5=findViewById(R.id.i5);
		iv6=findViewById(R.id.i6);
		iv7=findViewById(R.id.i7);
		iv8=findViewById(R.id.i8);
		iv9=findViewById(R.id.i9);
		iv10=findViewById(R.id.i10);
		iv11=findViewById(R.id.i11);
		iv12=findViewById(R.id.i12);
		iv13=findViewById(R.id.i13);
		iv14=findViewById(R.id.i14);
		iv15=findViewById(R.id.i15);
		iv16=findViewById(R.id.i16);
		iv17=findViewById(R.id.i17);
		iv18=findViewById(R.id.i18);
		// When isOnline is false, only a toast appears and the tiles stay empty; no retry happens
		// until the activity is created again.
		if (isOnline()) {
			new DownloadJSON().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Please start internet connection", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Maps each tile's view id to its 1-based position; for example, a tap on R.id.i5 puts "data"
	 * = 5, the tile filled from arraylist entry 4. An id outside i1 to i18 reaches default and
	 * starts nothing.
	 */
	public void onclick(View v) {
		Intent i=new Intent(Background_Activity.this,Final_Activity.class);
		// If Final_Activity is already in the task, the activities above it are closed instead of
		// a new copy being stacked on top.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Set before the switch, so it is written even when the tapped id matches no case.
		Glob.st_pass="bg";
		switch (v.getId()) {
		case R.id.i1:
			i.putExtra("data", 1);
			startActivity(i);
			break;
		case R.id.i2:
			i.putExtra("data", 2);
			startActivity(i);
			break;
		case R.id.i3:
			i.putExtra("data", 3);
			startActivity(i);
			break;
		case R.id.i4:
			i.putExtra("data", 4);
			startActivity(i);
			break;
		case R.id.i5:
			i.putExtra("data", 5);
			startActivity(i);
			break;
		case R.id.i6:
			i.putExtra("data", 6);
			startActivity(i);
			break;
		case R.id.i7:
			i.putExtra("data", 7);
			startActivity(i);
			break;
		case R.id.i8:
			i.putExtra("data", 8);
			startActivity(i);
			break;
		case R.id.i9:
			i.putExtra("data", 9);
			startActivity(i);
			break;
		case R.id.i10:
			i.putExtra("data", 10);
			startActivity(i);
			break;	
		case R.id.i11:
			i.putExtra("data", 11);
			startActivity(i);
			break;
		case R.id.i12:
			i.putExtra("data", 12);
			startActivity(i);
			break;	
		case R.id.i13:
			i.putExtra("data", 13);
			startActivity(i);
			break;	
		case R.id.i14:
			i.putExtra("data", 14);
			startActivity(i);
			break;	
		case R.id.i15:
			i.putExtra("data", 15);
			startActivity(i);
			break;	
		case R.id.i16:
			i.putExtra("data", 16);
			startActivity(i);
			break;	
		case R.id.i17:
			i.putExtra("data", 17);
			startActivity(i);
			break;	
		case R.id.i18:
			i.putExtra("data", 18);
			startActivity(i);
			break;	
		default:
			break;
		}
	}
	public ProgressDialog createProgressDialog(Context mContext) {

	    // show() runs before setContentView because ProgressDialog installs its own layout when
	    // first shown, and the custom layout set afterwards replaces it. A BadTokenException
	    // raised when the window cannot be attached is swallowed, and the dialog is still
	    // configured and returned.
	    ProgressDialog dialog = new ProgressDialog(mContext);
	    try {
	        dialog.show();
	    } catch (WindowManager.BadTokenException e) {

	    }
	    dialog.setCancelable(false);
	    dialog.setContentView(R.layout.progressdialog);
	    dialog.setMessage("Please wait to load image...");
	    return dialog;
	}
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null active network, as when no network is available, gives false, as does a network
		// that is neither connected nor connecting.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressbar
			if(isOnline())
			{
			if (pDialog == null) {
				pDialog = createProgressDialog(Background_Activity.this);

				pDialog.show();
			} else {

				pDialog.show();
			}
		}}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			arraylist = new ArrayList<HashMap<String, String>>();
			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions
					.getJSONfromURL(URL);
			try {
				// Locate the array name in JSON

				jsonarray = jsonobject.getJSONArray("post");
				// An entry lacking "bg_small" throws JSONException and ends the loop, leaving in
				// arraylist only the entries parsed before it.
				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("bg_small", jsonobject.getString("bg_small"));
					arraylist.add(map);
					
				}
			} catch (JSONException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			// Nothing is returned; the parsed result reaches onPostExecute through the shared
			// arraylist field.
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Runs on the UI thread, which lets this method touch the image views and pDialog.
			super.onPostExecute(args);
			try{
			// All eighteen loads run inside one try. If the list has fewer than 18 entries, the
			// index error stops the remaining loads, so the later tiles stay empty, and closes the dialog.
			Picasso.with(getApplicationContext()).load(arraylist.get(0).get("bg_small").toString()).into(iv1,new Callback() {
				
				@Override
				public void onSuccess() {
					// The first image closes the dialog, whether it loads or fails.
					if(pDialog.isShowing())
					{
						pDialog.dismiss();
					}
				}
				
				@Override
				public void onError() {
					// Unlike onSuccess, this dismisses without checking isShowing first.
					pDialog.dismiss();
				}
			});
			// Tiles 2 to 18 load without callbacks, so their success or failure never affects the
			// dialog.
			Picasso.with(getApplicationContext()).load(arraylist.get(1).get("bg_small").toString()).into(iv2);
			Picasso.with(getApplicationContext()).load(arraylist.get(2).get("bg_small").toString()).into(iv3);
			Picasso.with(getApplicationContext()).load(arraylist.get(3).get("bg_small").toString()).into(iv4);
			Picasso.with(getApplicationContext()).load(arraylist.get(4).get("bg_small").toString()).into(iv5);
			Picasso.with(getApplicationContext()).load(arraylist.get(5).get("bg_small").toString()).into(iv6);
			Picasso.with(getApplicationContext()).load(arraylist.get(6).get("bg_small").toString()).into(iv7);
			Picasso.with(getApplicationContext()).load(arraylist.get(7).get("bg_small").toString()).into(iv8);
			Picasso.with(getApplicationContext()).load(arraylist.get(8).get("bg_small").toString()).into(iv9);
			Picasso.with(getApplicationContext()).load(arraylist.get(9).get("bg_small").toString()).into(iv10);
			Picasso.with(getApplicationContext()).load(arraylist.get(10).get("bg_small").toString()).into(iv11);
			Picasso.with(getApplicationContext()).load(arraylist.get(11).get("bg_small").toString()).into(iv12);
			Picasso.with(getApplicationContext()).load(arraylist.get(12).get("bg_small").toString()).into(iv13);
			Picasso.with(getApplicationContext()).load(arraylist.get(13).get("bg_small").toString()).into(iv14);
			Picasso.with(getApplicationContext()).load(arraylist.get(14).get("bg_small").toString()).into(iv15);
			Picasso.with(getApplicationContext()).load(arraylist.get(15).get("bg_small").toString()).into(iv16);
			Picasso.with(getApplicationContext()).load(arraylist.get(16).get("bg_small").toString()).into(iv17);
			Picasso.with(getApplicationContext()).load(arraylist.get(17).get("bg_small").toString()).into(iv18);
			}catch(Exception e)
			{
				// Reached by any exception here, including one Picasso throws for an empty
				// "bg_small" path; loads already issued before the failure keep running.
				pDialog.dismiss();
			}
			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		// Back always leads to Splash; CLEAR_TOP closes anything above an existing Splash, and
		// finish ends this screen.
		Intent i = new Intent(getApplicationContext(), Splash.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(i);
	}
}
