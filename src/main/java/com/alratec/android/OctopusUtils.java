/*
 * Looks up manifest meta-data for the running application and writes error logs with stack traces
 * under one shared tag.
 */
package com.alratec.android;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class OctopusUtils
{
	private static final String TAG = "Octopus";
	
	/**
	 * Returns the application's manifest meta-data under the key as text, whatever type aapt
	 * stored it as, or null when it is absent.
	 */
	public static String getMetaDataValue(String key) throws PackageManager.NameNotFoundException
	{
		OctopusApplication app = OctopusApplication.getInstance();
		Bundle metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
		// The bundle is null when the manifest declares no meta-data, so that case also yields
		// null instead of throwing.
		Object value = metaData == null ? null : metaData.get(key);
		return value == null ? null : value.toString();
	}
	
	public static void logException(String message, Exception e)
	{
		Log.e(TAG, message, e);
	}
}
