/*
 * Stand-in for the platform SDK's listener type (sign-in, billing and share services are not
 * rebuilt here). The stand-ins in stubs/com/sy/framework answer through it.
 */
package com.sy.framework;

import java.util.Map;

public interface SYSDKListener {
	void onCallBack(int code, Map<String, String> result);
}
