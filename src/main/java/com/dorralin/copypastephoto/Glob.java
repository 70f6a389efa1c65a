/*
 * Static fields shared between screens: images, a source selector, file paths and the ad unit ids
 * used by both activities.
 */
package com.dorralin.copypastephoto;

import android.graphics.Bitmap;
import android.net.Uri;

public class Glob {

	public static Bitmap bmp, pass_bm;
	
	/**
	 * st_pass is checked against "gallary" and "bg" on the composition screen; pass_st is the file
	 * path that delete and share act on.
	 */
	public static String st_pass, st_crop, pass_st,imgpath;
	
	public static Uri uripath;
	public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

}
