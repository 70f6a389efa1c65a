package com.dorralin.copypastephoto;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Reads a JSON object from a URL.
 */
public class JSONfunctions {

	/**
	 * A failed fetch or parse is logged and gives an empty object, so the caller's own JSONException
	 * handling covers it.
	 */
	public static JSONObject getJSONfromURL(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream input = connection.getInputStream()) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				Final_Activity.copyStream(input, output);
				return new JSONObject(output.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error reading " + url + ": " + e);
			return new JSONObject();
		}
	}
}
