/*
 * Loads the cpuFeatureDetect native library at class load and records success in libraryLoaded,
 * which callers check before calling cpuSupportNeon.
 */
package com.dallatia.rxcam;

import android.util.Log;

/**
 * 检测cpu是否支持neon指令的库
 *
 */
public class CpuFeatureDetect {
	public static boolean libraryLoaded = false;
	static {
		try {
			System.loadLibrary("cpuFeatureDetect");
			libraryLoaded = true;
		} catch (Exception | UnsatisfiedLinkError ex) {
			Log.i("CpuFeatureDetect", "can't load cpuFeatureDetect library");
			libraryLoaded = false;
		}
	}
	
	public native int cpuSupportNeon();
}
