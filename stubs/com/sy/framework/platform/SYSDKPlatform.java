/*
 * Stand-in for the platform SDK's sign-in, billing, anti-addiction and user-centre services, which
 * are not rebuilt here. State is kept in memory and every answer, computed from it and from the
 * input, goes through the listener. Billing always answers unpaid (code 8).
 */
package com.sy.framework.platform;

import android.util.Log;

import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SYSDKPlatform {

	private static final SYSDKPlatform instance = new SYSDKPlatform();
	private SYSDKListener listener;
	private Map<String, String> user;
	private final Map<String, String> role = new HashMap<String, String>();
	private int logins;

	public static SYSDKPlatform getInstance() {
		return instance;
	}

	public void setListener(SYSDKListener listener) {
		this.listener = listener;
	}

	/** Hands an answer to the listener; the SDK's own classes answer through it. */
	public void answer(int code, Map<String, String> result) {
		if (listener != null) listener.onCallBack(code, result);
	}

	private void fail(int code, String message) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("code", String.valueOf(code));
		result.put("message", message);
		answer(code, result);
	}

	public void doLogin() {
		Map<String, String> config = SYSDK.getInstance().getConfig();
		if (config == null) {
			fail(4, "SDK not initialised");
			return;
		}
		user = new HashMap<String, String>();
		user.put("userId", String.valueOf(10000 + ++logins));
		user.put("token", UUID.randomUUID().toString());
		user.put("platformId", config.get("shortName"));
		answer(3, new HashMap<String, String>(user));
	}

	public void doAccountSwitch() {
		if (user == null) {
			fail(6, "nobody is logged in");
			return;
		}
		user = null;
		answer(5, new HashMap<String, String>());
	}

	public void doPay(Map<String, String> order) {
		fail(8, "unpaid: no billing service for product " + order.get("productId"));
	}

	public void doAntiAddictionQuery() {
		if (user == null) {
			fail(14, "nobody is logged in");
			return;
		}
		Map<String, String> result = new HashMap<String, String>();
		result.put("result", "adult");
		answer(13, result);
	}

	public void doExit() {
		answer(user != null ? 9 : 10, new HashMap<String, String>());
	}

	public Map<String, String> getUser() {
		return user;
	}

	public boolean isLogined() {
		return user != null;
	}

	public boolean hasPlatformUserEnter() {
		return SYSDK.getInstance().getConfig() != null;
	}

	public void doEnterPlatform() {
		Log.d("SYSDKPlatform", "user centre of " + (user != null ? user.get("userId") : "nobody") + ", role " + role);
	}

	public void setRoleInfo(Map<String, String> info) {
		role.putAll(info);
		Log.d("SYSDKPlatform", "role " + role);
	}

	public void onRoleLevelUpgrade(int roleLevel) {
		role.put("roleLevel", String.valueOf(roleLevel));
		Log.d("SYSDKPlatform", "role " + role);
	}

	public void onRoleNameUpdate(String roleName) {
		role.put("roleName", roleName);
		Log.d("SYSDKPlatform", "role " + role);
	}
}
