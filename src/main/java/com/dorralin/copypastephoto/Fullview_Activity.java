/*
 * Shows one saved image full screen and offers delete, share, back and home actions. The displayed
 * bitmap comes from Glob.pass_bm, while delete and share work on the file path in Glob.pass_st.
 * Delete asks for confirmation in a dialog and then returns to the folder grid. Banner and
 * interstitial ads load the same way as on the composition screen.
 */
package com.dorralin.copypastephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import androidx.core.content.FileProvider;

import java.io.File;

public class Fullview_Activity extends Activity {

	ImageView ivfull,bback,bhome;
	Button bdelete,bshare;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullview);
		
		ivfull=findViewById(R.id.ivfull);
		bdelete=findViewById(R.id.bdelete);
		bshare=findViewById(R.id.bshare);
		bback=findViewById(R.id.bback_fullview);
		bhome=findViewById(R.id.bhome_fullview);
		
		// The image shown and the path used by delete and share are separate Glob fields, so they
		// are read independently.
		ivfull.setImageBitmap(Glob.pass_bm);
		
		
		 // The banner is added only when a network is active; otherwise its container is set to
		 // GONE.
		 if (isOnline()) {

				AdView adview = new AdView(Fullview_Activity.this);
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
		 // The interstitial is shown right away if already loaded, otherwise when onAdLoaded
		 // fires.
		 final InterstitialAd interstitialAd = new InterstitialAd(Fullview_Activity.this);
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
		bdelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A translucent dialog with no title bar asks for confirmation before deleting; it
				// can be cancelled by touch or back.
				final Dialog dia = new Dialog(Fullview_Activity.this, android.R.style.Theme_Translucent_NoTitleBar);
				dia.setCancelable(true);
				dia.setContentView(R.layout.delete_tab_dialog);
				
				Button bdone=dia.findViewById(R.id.bdoneee);
				Button bcancel=dia.findViewById(R.id.bcancelll);
				
				
				bdone.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The result of delete is not checked: the dialog closes and the grid
						// reopens whether or not the file was removed.
						Intent i=new Intent(getApplicationContext(),Gridview_Folder_Activity.class);
						File file=new File(Glob.pass_st);
						file.delete();
						dia.dismiss();
						finish();
						startActivity(i);
					}
				});
				
				bcancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dia.dismiss();
					}
				});
				
			
				dia.show();
			}
		});
		
		
		
		
		bshare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String selectedText = "https://play.google.com/store/apps/details?id=com.dorralin.copypastephoto";
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// The file is passed as a content Uri that the receiving app is allowed to read.
				Uri screenshotUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(Glob.pass_st));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				intent.setType("image/*");

				intent.putExtra(Intent.EXTRA_TEXT, "Copy Paste Photo Create By : "+selectedText);

				intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				
				  Intent chooser = Intent.createChooser(intent, "Share image using");
				     startActivity(chooser);
			}
		});
		
		
		
		// The back button and onBackPressed both go to Gridview_Folder_Activity with CLEAR_TOP and
		// finish this screen.
		bback.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v)
			{

				Intent intent = new Intent(getApplicationContext(), Gridview_Folder_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(intent);
				
				}
			
		});
		
		
		bhome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Home returns to Splash, removing any activities above an existing instance.
				Intent intent1 = new Intent(getApplicationContext(), Splash.class);

				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(intent1);
			}
		});
	}
	
	
	/**
	 * True only when there is an active network that is connected or connecting.
	 */
	public boolean isOnline() {
		

		ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = check.getActiveNetworkInfo();
		if (info != null && info.isConnectedOrConnecting())
			return true;
		else
			return false;

	}
	
	 public void onBackPressed() {
				Intent intent = new Intent(getApplicationContext(), Gridview_Folder_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(intent);
				
		  }
	
}
