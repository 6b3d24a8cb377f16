/*
 * Stand-in for the Cocos2d-x Lua bridge and the Lua VM behind it, which are not rebuilt here. It
 * prints each call and release, so a user sees what Lua received.
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("Lua <- function " + luaFunctionId + ": " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		System.out.println("Lua <- release " + luaFunctionId);
	}
}
