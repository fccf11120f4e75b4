/*
 * Hashes libsubstrate.so from the app's native library directory with MD5 and kills the current
 * process when the digest differs from a fixed value; check needs a live Activity for its
 * application info.
 */
package com.sp.vs;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class IntegrityChecker
{
	static private IntegrityChecker instance = new IntegrityChecker();
	public static IntegrityChecker getInstance() {
		return instance;
	}

	public static String fileHash(File file) {
		String res = "";
		try (FileInputStream fin = new FileInputStream(file)) {
			byte[] buffer = new byte[fin.available()];
			fin.read(buffer);
			// Signum 1 keeps the digest non-negative, and %032X left-pads it to 32 uppercase hex
			// digits.
			res = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(buffer)));
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	public void check(Activity c){
		File lib = new File(c.getApplicationInfo().nativeLibraryDir, "libsubstrate.so");
		// A missing or unreadable file yields an empty hash, which never matches, so it also
		// kills.
		if (!fileHash(lib).equalsIgnoreCase("D7975B3D811917336265BC7CBA8F890D")) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
