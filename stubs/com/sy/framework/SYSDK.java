/*
 * Stand-in for the platform SDK's entry point (sign-in, billing and share services are not rebuilt
 * here). It keeps its state in memory; init answers through the platform listener with code 1 when
 * the config names the game, else 2, and release undoes init.
 */
package com.sy.framework;

import android.content.Context;
import android.util.Log;

import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;

public class SYSDK {

	private static final SYSDK instance = new SYSDK();
	private Map<String, String> config;

	public static SYSDK getInstance() {
		return instance;
	}

	public void setDebug(boolean debug) {
		Log.d("SYSDK", "setDebug " + debug);
	}

	public void init(Context context, Map<String, String> config) {
		String name = config.get("name");
		if (name == null || name.isEmpty()) {
			Map<String, String> result = new HashMap<String, String>();
			result.put("code", "2");
			result.put("message", "config names no game");
			SYSDKPlatform.getInstance().answer(2, result);
			return;
		}
		this.config = new HashMap<String, String>(config);
		SYSDKPlatform.getInstance().answer(1, new HashMap<String, String>());
	}

	/** The config init accepted, or null while the SDK is not initialised. */
	public Map<String, String> getConfig() {
		return config;
	}

	public void release() {
		Log.d("SYSDK", "release");
		config = null;
	}
}
