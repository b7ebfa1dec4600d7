/*
 * Subclasses Application to record itself as a static singleton at construction, then on creation
 * read a debug flag from manifest metadata and run startup hooks. The hooks come from the
 * "preload" asset: class names separated by semicolons, each needing a public static no-argument
 * method called onApplicationStartup, which is invoked by reflection. Failures are logged or
 * printed per stage and per class, so one bad entry does not stop the others or the app's
 * creation.
 */
package com.alratec.android;

import android.app.Application;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OctopusApplication extends Application
{
	/**
	 * Set by the constructor, so it is null only before the platform builds the application
	 * object.
	 */
	private static OctopusApplication instance = null;
	
	private static boolean debugMode = false;
	
	public static final String PRELOAD_FILE_NAME = "preload";
	public static final String METHOD_APPLICATION_STARTUP = "onApplicationStartup";
	
	public static final String METADATA_KEY_DEBUGMODE = "octopus.debugMode";
	public static final String METADATA_KEY_STARTUPCLASSES = "octopus\\.applicationStartupClass_[0-9]+";
	
	public OctopusApplication()
	{
		instance = this;
	}
	
	public static OctopusApplication getInstance()
	{
		return instance;
	}
	
	public static boolean getIsDebugMode()
	{
		return debugMode;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		doStartupInitialization();
	}
	
	public static void setDebugMode(boolean d)
	{
		debugMode = d;
	}
	
	private void doStartupInitialization()
	{
		try
		{
			String strDebugMode = OctopusUtils.getMetaDataValue(METADATA_KEY_DEBUGMODE);
			// Only the exact string "1" enables debug mode; any other value leaves it false.
			debugMode = "1".equals(strDebugMode);
		}
		catch (Exception e)
		{
			OctopusUtils.logException("Error occurred while doing startup init: ", e);
		}
		// Kept in a separate try so that a metadata failure still lets the startup classes run.
		try
		{
			initializeStartupClasses();
		}
		catch (Exception ex)
		{
			OctopusUtils.logException("Error initialing startup classes: ", ex);
		}
	}
	
	/**
	 * Reads the semicolon-separated class names from the preload asset and
	 * invokes each class's static startup method.
	 */
	private void initializeStartupClasses()
	{
		String preload = getFromAssets(PRELOAD_FILE_NAME);
		if (!TextUtils.isEmpty(preload))
		{
			// Newlines are stripped before splitting, so "a.B;\nc.D;\n" becomes "a.B;c.D;" and
			// yields "a.B" and "c.D".
			preload = preload.replace("\n", "");
			String[] applicationStartupClassNames = preload.split(";");
			Class<?> applicationStartupClass = null;
			Method applicationStartupMethod = null;
			
			for (String applicationStartupClassName : applicationStartupClassNames)
			{
				// Skips the empty pieces that ";;" produces.
				if (!TextUtils.isEmpty(applicationStartupClassName))
				{
					try
					{
						applicationStartupClass = Class.forName(applicationStartupClassName);
						applicationStartupMethod = applicationStartupClass.getMethod(METHOD_APPLICATION_STARTUP);
						// The null receiver requires a static method, and getMethod finds only
						// public ones.
						applicationStartupMethod.invoke(null);
					}
					catch (ClassNotFoundException e)
					{
						OctopusUtils.logException("Activity Startup class was not found: ", e);
					}
					catch (NoSuchMethodException e)
					{
						OctopusUtils.logException("Activity Startup class does not contain a proper doStartupInitialize method: ", e);
					}
					catch (IllegalAccessException e)
					{
						e.printStackTrace();
					}
					catch (IllegalArgumentException e)
					{
						e.printStackTrace();
					}
					catch (InvocationTargetException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	private String getFromAssets(String fileName)
	{
		try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader))
		{
			String line;
			StringBuilder text = new StringBuilder();
			while ((line = bufReader.readLine()) != null)
			{
				// Every line gets a trailing newline, including the last one.
				text.append(line).append('\n');
			}
			return text.toString();
		}
		catch (Exception e)
		{
			OctopusUtils.logException("Error occurred while loading preload config file: ", e);
		}
		
		// Reached when the asset is missing or unreadable; the caller treats null as empty.
		return null;
	}
	
}
