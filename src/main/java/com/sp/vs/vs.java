/*
 * Stores a numeric value as UTF-8 text in a file under external storage, loads two native
 * libraries and checks one of them. `init` loads the libraries, calls `nativeinit`, then runs
 * `prepareAndVerify`, which creates the config directory, writes 1.0 and compares a library hash,
 * ending the process on mismatch.
 */
package com.sp.vs;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class vs extends Activity
{
	static public String statusText;
	static public String configDir = Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.example.app/";
	static public String configFile = configDir+"SpeedConfig.ini";
	/**
	 * On any read error `res` stays "0", giving 0.0, but unparsable file text still makes
	 * `Double.valueOf` throw NumberFormatException.
	 */
	public static double readDouble(String path) {
		String res = "0";
		try {
			FileInputStream fin = new FileInputStream(path);
			byte[] buffer = new byte[fin.available()];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return Double.valueOf(res);
	}

	public static void writeDouble(String path, double value) {
		try (FileOutputStream fout = new FileOutputStream(path)) {
			// Writes Java's decimal form, so 1.0 becomes "1.0", which `readDouble` parses back to
			// 1.0.
			byte[] bytes = (""+value).getBytes("UTF-8");
			fout.write(bytes);
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static native void nativeinit(Context context);
	public void init(Activity c){
		// Both libraries must load before `nativeinit` is called, or linking the native method
		// throws UnsatisfiedLinkError.
		System.loadLibrary("substrate");
		System.loadLibrary("rtkspeed");

		nativeinit(c);
		this.prepareAndVerify(c);
		IntegrityChecker.getInstance().check(c);
	}
	public void prepareAndVerify(Activity c){
		File fileDir = new File(configDir);
		// `mkdir` creates only one level, so the parent directory is made first.
		if (!fileDir.exists()) {
			File dirFile = new File(Environment.getExternalStorageDirectory().getPath()+"/Android/data");
			if(!dirFile.exists()){
				dirFile.mkdir();
			}
			fileDir.mkdir();
		}
		// Resets the stored value to 1.0 on every call.
		writeDouble(configFile, 1.0);
		// Kill the process if the bundled substrate library does not match the expected hash
		File dir = new File("/data/data/" + c.getPackageName() + "/lib/libsubstrate.so");
		String tag = IntegrityChecker.fileHash(dir);
		if (!tag.equalsIgnoreCase("D7975B3D811917336265BC7CBA8F890D")) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
