/*
 * Stand-in for DataEye's statistics agent, which is not rebuilt here: it keeps the config and logs
 * each call.
 */
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {

	private static final String TAG = "DCAgent";
	private static String appId;
	private static String channelId;

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void setReportMode(int mode) {
		Log.d(TAG, "setReportMode " + mode);
	}

	public static void initConfig(Context context, String appId, String channelId) {
		DCAgent.appId = appId;
		DCAgent.channelId = channelId;
		Log.d(TAG, "initConfig " + appId + " " + channelId);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + appId + " " + channelId);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + appId + " " + channelId);
	}

	public static void onKillProcessOrExit() {
		Log.d(TAG, "onKillProcessOrExit " + appId + " " + channelId);
	}
}
