/*
 * After an Android folder is created in external storage, vs.init on a set-up Activity must leave
 * the config file reading 1.0, an empty path reading 0, and the process killed.
 */
package com.sp.vs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Environment;
import android.os.Process;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class vsTest
{
	@Test
	public void initWritesSpeedAndKills() {
		new java.io.File(Environment.getExternalStorageDirectory(), "Android").mkdir();
		new vs().init(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals(1.0, vs.readDouble(vs.configFile), 0);
		assertEquals(0, vs.readDouble(""), 0);
		// ShadowProcess records killProcess instead of ending the JVM, so the kill can be
		// asserted.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
