/*
 * Robolectric tests check three things: the manifest's application class starts as the singleton
 * in debug mode, startup loads a native library without error logs, and rerunning onCreate with
 * changed meta-data turns debug mode off.
 */
package com.alratec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OctopusApplicationTest
{
	@Test
	public void startsFromManifestWithDebugModeOn()
	{
		Object app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof OctopusApplication);
		assertSame(app, OctopusApplication.getInstance());
		assertTrue(OctopusApplication.getIsDebugMode());
	}
	
	@Test
	public void preloadRunsCmgcWhichLoadsMegjb() throws Exception
	{
		// The process memory map lists the mapped shared objects, so the name appearing there
		// shows the library is loaded.
		assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libmegjb.so"));
		// Any error-level log, such as one written by logException, fails the test.
		assertEquals(0, ShadowLog.getLogs().stream().filter(l -> l.type == Log.ERROR).count());
	}
	
	@Test
	public void debugModeIsOffForAnotherValue()
	{
		OctopusApplication app = OctopusApplication.getInstance();
		// Editing the shadow package info changes the meta-data the package manager returns before
		// onCreate runs again.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(OctopusApplication.METADATA_KEY_DEBUGMODE, "true");
		app.onCreate();
		assertFalse(OctopusApplication.getIsDebugMode());
	}
}
