/*
 * Stand-in for the platform SDK's share service, which is not rebuilt here. A share fails (code 1)
 * when the map holds nothing to share; otherwise it succeeds (code 0) with the shared fields and
 * social_id, the decimal target.
 */
package com.sy.framework.share;

import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Map;

public class SYSDKShare {

	private static final SYSDKShare instance = new SYSDKShare();
	private SYSDKListener listener;

	public static SYSDKShare getInstance() {
		return instance;
	}

	public void setListener(SYSDKListener listener) {
		this.listener = listener;
	}

	public void doShare(Map<String, Object> content, int target) {
		Map<String, String> result = new HashMap<String, String>();
		if (content.isEmpty()) {
			result.put("code", "1");
			result.put("message", "nothing to share");
			listener.onCallBack(1, result);
			return;
		}
		for (Map.Entry<String, Object> field : content.entrySet()) {
			result.put(field.getKey(), String.valueOf(field.getValue()));
		}
		result.put("social_id", String.valueOf(target));
		listener.onCallBack(0, result);
	}
}
