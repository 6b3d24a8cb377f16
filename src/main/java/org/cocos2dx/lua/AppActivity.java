/*
 * Connects a Lua game running in a Cocos2d-x activity to a platform SDK, a share SDK, DCAgent
 * statistics, CrashReport and device queries. Lua calls the public static methods, which store
 * integer Lua function handles in static fields. They then have each SDK request run on the main
 * looper by posting it to mainHandler from a short-lived thread. The SDK answers through listeners
 * installed in onCreate, and each answer is queued to the GL thread with queueEvent, where the
 * stored Lua function is invoked. onCreate must run first, because it creates mainHandler, sets
 * mySelf and fills confNative, and the static methods read all three.
 */
package org.cocos2dx.lua;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.dataeye.DCAgent;
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate. The static methods that reach system services or hand a Context to the SDK
	 * read it, so they must not run before onCreate.
	 */
	private static AppActivity mySelf;
	private static final String TAG = "AppActivity";
	/**
	 * Compile-time switch read by showLogSDK. While it is true, every SDK trace line goes to the
	 * debug log.
	 */
	private static final boolean isShowLogSDK = true;
	/**
	 * Key/value settings built by initConfigNative from package info and a bundled asset file. It
	 * is null until onCreate calls that method, so the getConf methods throw NullPointerException
	 * if called earlier.
	 */
	private static HashMap<String, String> confNative;
	
	// 主线程消息类型
	public static final int MAINHANDLER_START_VOICE_RECORD = 1;
	public static final int MAINHANDLER_STOP_VOICE_RECORD  = 2;
	public static final int MAINHANDLER_OPEN_URL = 3;
	public static final int MAINHANDLER_FULL_SCREEN = 4;
	public static final int MAINHANDLER_LOGOUT_TEST = 5;
	/**
	 * Bound to the main looper in onCreate, so every SDK request and UI message from Lua is
	 * handled on the UI thread. It is null before onCreate, so posting earlier throws
	 * NullPointerException.
	 */
	private static Handler mainHandler;
	
	/**
	 * Screen-bright wake lock. It is acquired in onCreate, released and nulled in onPause, and
	 * recreated in onResume only when null, so at most one is held at a time.
	 */
	private PowerManager.WakeLock mWakeLock; 

	// DCAgent 退出
	public static void DCAgentExit() {
		// Passes the exit notice straight to DCAgent; nothing else in this class changes.
		DCAgent.onKillProcessOrExit();
	}
	
	// 回调失败SDK防沉迷查询
	private void callbackAntiFail() {
		// The Lua call is queued to the GL thread instead of running on whatever thread the SDK
		// answered on. The success and failure handles form a pair: whichever fires first releases
		// both and zeroes them, so any later answer for the same query finds 0 and is dropped.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback AntiAddictionQuery Fail!");
				//回调到lua
				if (luaCallback_antiFail != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_antiFail,"fail");
					// Both handles are released, not only the one that was called, because once
					// one answer has arrived the other handle is zeroed and never reached.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_antiSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_antiFail);
					luaCallback_antiSuccess = 0;
					luaCallback_antiFail = 0;
				}
			}
		});
	}
	
	// 回调成功SDK防沉迷查询
	private void callbackAntiSuccess(final String result) {
		// Passes the SDK's "result" value to Lua unchanged, then drops the pair as
		// callbackAntiFail does.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback AntiAddictionQuery Success!");
				//回调到lua
				if (luaCallback_antiSuccess != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_antiSuccess,result);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_antiSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_antiFail);
					luaCallback_antiSuccess = 0;
					luaCallback_antiFail = 0;
				}
			}
		});
	}
	
	// 回调退出游戏
	private static void callbackExitGame() {
		// Reached through SDK code 10. Only luaCallback_ExitGame is checked, yet both exit handles
		// are released and zeroed, so after either exit answer Lua must call sdkExit again to hear
		// another one.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback callbackExitGame!");
				// 回调到lua
				if (luaCallback_ExitGame != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_ExitGame, "exitGame");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_ExitPlatform);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_ExitGame);
					luaCallback_ExitPlatform = 0;
					luaCallback_ExitGame = 0;
				}
			}
		});
	}

	// 回调退出平台
	private static void callbackExitPlatform() {
		// Reached through SDK code 9. The SDK is released before Lua is told, so Lua's exit
		// handling runs with the SDK already shut down. Both the release and the Lua call happen
		// only when a platform-exit handle is registered.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback callbackExitPlatform!");
				// 回调到lua
				if (luaCallback_ExitPlatform != 0) {
					// 退出前释放SDK
					SYSDK.getInstance().release();
					
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_ExitPlatform, "exitPlatform");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_ExitPlatform);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_ExitGame);
					luaCallback_ExitPlatform = 0;
					luaCallback_ExitGame = 0;
				}
			}
		});
	}
	
	// 回调
	private void callbackInitFail(final String code, final String message) {
		// Formats the SDK's code and message as "code=<code>, message=<message>". For example,
		// code 1001 with message "timeout" gives "code=1001, message=timeout", and a missing key
		// shows up as "null".
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>SDK Init Fail!");
				// 回调到lua
				if (luaCallback_initFail != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_initFail, "code=" + code + ", message=" + message);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_initSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_initFail);
					luaCallback_initSuccess = 0;
					luaCallback_initFail = 0;
				}
			}
		});
	}
	
	// 回调
	private void callbackInitSuccess() {
		// Sends the fixed text "success", then drops the init pair, so only the first init answer
		// after initSDK reaches Lua.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>SDK Init Success!");
				// 回调到lua
				if (luaCallback_initSuccess != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_initSuccess, "success");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_initSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_initFail);
					luaCallback_initSuccess = 0;
					luaCallback_initFail = 0;
				}
			}
		});
	}
	
	// 回调
	private void callbackLoginFail(final String code, final String message) {
		// Unlike the init, recharge, share, anti-addiction and exit pairs, the login handles are
		// not released here. Every later login failure keeps reaching the same Lua function until
		// sdkLogin stores a new one.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback Login Fail!");
				// 回调到lua
				if (luaCallback_loginFail != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_loginFail, "code=" + code + ", message=" + message);
				}
			}
		});
	}
	
	// 回调
	private void callbackLoginSuccess(final String userId, final String token, final String platformId) {
		// Sends one comma-joined string "userId,token,platformId", such as "1001,abc,7". A null
		// part becomes the text "null", and Lua must split on commas, so a value that contains a
		// comma would shift the fields.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>SDK Login Success!");
				// 回调到lua
				if (luaCallback_loginSuccess != 0) {
					showLogSDK("userId = " + userId);
					// Logs only whether a token exists, not its value.
					showLogSDK("token = " + (token != null ? "***" : null));
					showLogSDK("platformId = " + platformId);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_loginSuccess, userId + "," + token + "," + platformId);
				}
			}
		});
	}
	
	// 回调
	private void callbackLogoutFail(final String code, final String message) {
		// Reached through SDK code 6. The handle stays registered, like the login ones.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback Logout Fail!");
				// 回调到lua
				if (luaCallback_logoutFail != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_logoutFail, "code=" + code + ", message=" + message);
				}
			}
		});
	}
	
	// 回调
	private void callbackLogoutSuccess() {
		// Reached both from SDK code 5 and from the MAINHANDLER_LOGOUT_TEST message, so Lua gets
		// the same "success" either way.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback Logout Success!");
				// 回调到lua
				if (luaCallback_logoutSuccess != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_logoutSuccess, "success");
				}
			}
		});
	}
	
	// 回调
	private void callbackRechargeFail(final String code, final String message) {
		// Uses the same "code=..., message=..." text as init failure. Both recharge handles are
		// dropped, so one payment answers Lua at most once.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback Recharge Fail!");
				// 回调到lua
				if (luaCallback_rechargeFail != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_rechargeFail, "code=" + code + ", message=" + message);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_rechargeSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_rechargeFail);
					luaCallback_rechargeSuccess = 0;
					luaCallback_rechargeFail = 0;
				}
			}
		});
	}
	
	// 回调
	private void callbackRechargeSuccess() {
		// Passes no order details back; Lua gets only "success".
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback Recharge Success!");
				// 回调到lua
				if (luaCallback_rechargeSuccess != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_rechargeSuccess, "success");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_rechargeSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_rechargeFail);
					luaCallback_rechargeSuccess = 0;
					luaCallback_rechargeFail = 0;
				}
			}
		});
	}
	
	// 回调
	private static void callbackShareFail(final String result) {
		// result is the text form of the whole SDK reply map, in Java's "{key=value, ...}" layout,
		// so Lua receives map text rather than separate fields.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback Share Fail!");
				// 回调到lua
				if (luaCallback_ShareFail != 0) {						
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_ShareFail, result);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_ShareSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_ShareFail);
					luaCallback_ShareSuccess = 0;
					luaCallback_ShareFail = 0;
				}
			}
		});
	}
	
	// 回调
	private static void callbackShareSuccess(final int socialId,final String result) {
		// Puts the social id in front, so the string reads "<socialId>,{...}". Lua can take the
		// number before the first comma and treat the rest as map text.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				showLogSDK("=======================>Callback Share Success!");
				// 回调到lua
				if (luaCallback_ShareSuccess != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback_ShareSuccess, socialId + "," + result);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_ShareSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback_ShareFail);
					luaCallback_ShareSuccess = 0;
					luaCallback_ShareFail = 0;
				}
			}
		});
	}
	
	// 返回系统剩余可用内存
	public static int getAvailableMem() {
		// availMem is in bytes, so dividing by 1024 twice gives whole megabytes, rounded down. For
		// example, 1610612736 bytes gives 1536.
		ActivityManager am = (ActivityManager) mySelf.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mem);
		return (int) (mem.availMem / 1024 / 1024);
	}
	
	// 返回每个应用程序本身所使用的内存数量
	public static int getUseMem() {
		// Debug.MemoryInfo reports kilobytes, so the sum divided by 1024 is in megabytes, rounded
		// down. The sum covers native private dirty, native PSS, native shared dirty and other
		// PSS; Dalvik figures are not added.
		Debug.MemoryInfo minfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(minfo);
		int useMem = minfo.nativePrivateDirty + minfo.nativePss
				+ minfo.nativeSharedDirty + minfo.otherPss;
		return useMem / 1024;
	}
	
	// 返回BuGly异常捕获的appId
	public static String getConfBuglyId() {
		// Reads the "BuglyId" key, which comes only from the asset file. onCreate hands it to
		// CrashReport.initCrashReport, so a missing key reaches that call as null.
		return confNative.get("BuglyId");
	}

	// 返回原生参数
	public static String getConfNative(String s) {
		// Returns null for any key that is not present. Keys come from the asset file plus
		// "versionApp" and "versionBuild".
		return confNative.get(s);
	}
	
	// 返回原生参数 版本
	public static String getConfNativeV() {		
		// "versionNative" is not filled from package info, so it has a value only when the asset
		// file defines it.
		return confNative.get("versionNative");
	}

	// 返回最近的Lua错误堆栈
	private static native String getErrorLuaStack();
	
	// 返回手机IP地址
	public static String getLocalIpAddress() {
		return hostIPAdress;
	}
	
	/**
	 * Reads the system property qemu.hw.mainkeys through reflection on the hidden
	 * android.os.SystemProperties class. Below SDK 19, or when any step of the reflection throws,
	 * it returns null, which hasNavBar treats as no override.
	 */
	private static String getNavBarOverride() {
	    String navBarOverride = null;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        try {
	            //使用反射
	            Class c = Class.forName("android.os.SystemProperties");
	            Method m = c.getDeclaredMethod("get", String.class);
	            m.setAccessible(true);
	            // The receiver is null because SystemProperties.get is static.
	            navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
	        } catch (Throwable e) {
	            navBarOverride = null;
	        }
	    }
	    return navBarOverride;
	}
	
	// 返回手机的信息
	public static String getPhoneMsgForLua() {
		// Null fields are replaced with empty strings and written back, so the joined text never
		// contains "null". Fields come in the order device id, model, OS version, resolution,
		// operator, network type, for example "id,Model,19,1080x1920,op,13". netInfo is an int and
		// is always numeric.
		if (devUID == null) devUID = "";
		if (devName == null) devName = "";
		if (devOsVer == null) devOsVer = "";
		if (devRes == null) devRes = "";
		if (netOper == null) netOper = "";
		
		// 以逗号拼接各项信息
		StringBuilder sb = new StringBuilder().append(devUID)
				.append(",").append(devName).append(",").append(devOsVer)
				.append(",").append(devRes).append(",").append(netOper)
				.append(",").append(netInfo);
		return sb.toString();
	}
	
	// 判断应用程序是定有底部导航栏
	public static boolean hasNavBar(Context context) {
		// Starts from the framework bool config_showNavigationBar, looked up by name at runtime.
		// getIdentifier returns 0 when that resource does not exist, which sends control to the
		// menu-key fallback.
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (resourceId != 0) {
			boolean hasNav = res.getBoolean(resourceId);
			// check override flag
			String sNavBarOverride = getNavBarOverride();
			// "1" forces false and "0" forces true. Any other value, null included, keeps what the
			// resource said.
			if ("1".equals(sNavBarOverride)) {
			        hasNav = false;
			} else if ("0".equals(sNavBarOverride)) {
			        hasNav = true;
			}
			return hasNav;
		} else { // fallback
			// Without the resource, a device that has no permanent menu key is treated as having
			// an on-screen bar.
			return !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
	}
		
	/**
	 * Fills confNative in two passes: first the version name and code from the package manager,
	 * then key=value lines from the bundled asset. Asset keys are added after the package ones, so
	 * an asset line keyed versionApp or versionBuild overwrites them.
	 */
	private void initConfigNative () {
		confNative = new HashMap<String, String>();
		String packageName = mySelf.getPackageName(); 
		
		try {
			confNative.put("versionApp", mySelf.getPackageManager().getPackageInfo(packageName, 0).versionName);
			confNative.put("versionBuild", String.valueOf(mySelf.getPackageManager().getPackageInfo(packageName, 0).versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	
		// 读取打包的文本文件
		
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("WushuangDefaultMsg.txt")))) {
			String line;
			while ((line = reader.readLine())!= null) {
				// split takes a regex, and "[=]" matches a literal '='. For "a = b = c" the parts
				// are "a ", " b " and " c", so only "b" is stored. An empty line or one with
				// nothing after '=' leaves one part and is skipped; reading goes on.
				String[] parts = line.split("[=]");
				if (parts.length > 1)
					confNative.put(parts[0].trim(), parts[1].trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	// 初始化SDK
	public static void initSDK(int luaSuccess, int luaFail) {
		// Stores the init pair before the request is posted, so the handles are in place before
		// SYSDK.init can answer. Init results come back as SDK codes 1 and 2.
		luaCallback_initSuccess = luaSuccess;
		luaCallback_initFail = luaFail;
		
		final Runnable sendRun=new Runnable() {  
		      @Override  
		      public void run() {  
		    	  //实例化   设置参数名和参数
		    	
		    	Map<String, String> config = new HashMap<String, String>(); 
		    	config.put("name", "少年群英传");     //游戏名
		    	config.put("shortName", "snqyz"); //游戏短名
		    	config.put("direction", "0");     //屏幕方向

		    	// 关闭调试模式
		  		SYSDK.getInstance().setDebug(false);
		       	// Runs on the main looper, with mySelf as the Context the SDK receives.
		       	SYSDK.getInstance().init(mySelf, config);
		      }  
		};		
		
		// A new thread is started on each call only to post sendRun; the SDK work itself runs on
		// the main looper, not on this thread. The other SDK methods below follow the same
		// pattern.
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	} 
	
	// 返回网络连接状态
	private boolean isNetworkConnected() {
		// Treats only Wi-Fi and Ethernet as connected; mobile data returns false.
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectMgr != null) {
			NetworkInfo activeNetwork = connectMgr.getActiveNetworkInfo();
			ArrayList<Integer> connectedTypes = new ArrayList<Integer>();
			connectedTypes.add(ConnectivityManager.TYPE_WIFI);
			try {
				// TYPE_ETHERNET is read by reflection. If the field does not exist, the
				// NoSuchFieldException is swallowed and only Wi-Fi counts.
				connectedTypes.add(ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET").getInt(null));
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				// A failure to read the public static constant is rethrown as an unchecked
				// exception rather than ignored.
				throw new RuntimeException(e);
			}

			if ((activeNetwork != null) && connectedTypes.contains(activeNetwork.getType())) {
				return true;
			}
		}
		return false;
	}
	
	// 为LUA提供WIFI网络状态
	public static String isWifi() {
		// Returns the text "true" or "false" for Lua, like the other Lua-facing queries here. Only
		// TYPE_WIFI counts, so Ethernet gives "false", unlike isNetworkConnected.
		ConnectivityManager cm = (ConnectivityManager) mySelf.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
		    return "true";
		}
		return "false";
	}
	
	// 加载COCOS创建
	private void loadCocosCodeDebugUI() {
		
    	//设置横屏竖屏
		if (nativeIsLandScape()) {  
		    //LANDSCAPE
		    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
		    //PORTRAIT
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		
		}
		
		// 设置当屏幕亮的时候不会息屏      
	    if (nativeIsDebug()) { // 是否在debug中
		    //debug
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// This block runs only when nativeIsDebug returns true. In that case the screen is
			// kept on, and a missing Wi-Fi or Ethernet link shows a dialog. OK opens Wi-Fi
			// settings, then finishes the activity and calls System.exit(0), ending the process;
			// Cancel only closes the dialog and startup continues.
			if (!isNetworkConnected()) {
		        AlertDialog.Builder builder = new AlertDialog.Builder(mySelf);
		        builder.setTitle("Warning");
		        builder.setMessage("Please open WIFI for debuging...");
		        builder.setPositiveButton("OK",
							            new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {
												startActivity(new Intent(
																Settings.ACTION_WIFI_SETTINGS));
												finish();
												System.exit(0);
											}
							            });
		        builder.setNegativeButton("Cancel", null);
		        builder.setCancelable(true);
		        builder.show();
			} 
	    } 
	    hostIPAdress = getHostIpAddress();
	}
	
	// 发送打开网页信息
	public static String sendMsgToOpenURL(String URL){
		// Returns "true" as soon as the message is queued, before the browser opens. The result
		// therefore says nothing about whether the URL could be opened.
		Message message = new Message();
		message.what = MAINHANDLER_OPEN_URL;
		message.obj = URL;
		mainHandler.sendMessage(message);
		return "true";
	}
	
	// LOGOUT
	public static void logoutTest(){
		// The handler answers this message by calling callbackLogoutSuccess without asking the
		// SDK.
		Message message = new Message();
		message.what = MAINHANDLER_LOGOUT_TEST;
		mainHandler.sendMessage(message);
	}
	
	public static void showFullScreen(){
		// Lets Lua reapply hideBottomUIMenu on the main thread, where view flags are changed.
		Message message = new Message();
		message.what = MAINHANDLER_FULL_SCREEN;
		mainHandler.sendMessage(message);
	}
	
	public static void showLog(String msg){
			// Logs every time, unlike showLogSDK, which obeys isShowLogSDK.
			Log.d("AppActivity", msg);
	}
	
	private static void showLogSDK(String msg){
		if (isShowLogSDK)
		Log.d(TAG, msg);
	}
	
	/**
	 * Implemented in native code. It decides whether loadCocosCodeDebugUI keeps the screen on and
	 * checks the network.
	 */
	private static native boolean nativeIsDebug();

	/**
	 * Native answer that picks sensor landscape or sensor portrait in loadCocosCodeDebugUI.
	 */
	private static native boolean nativeIsLandScape();
    
	/**
	 * Package-private. getLocalIpAddress reads it, and it is replaced during onCreate.
	 */
	static String hostIPAdress = "0.0.0.0";
	
	// SDK回调lua方法, 初始化所需
	private static int luaCallback_initSuccess = 0;
	/**
	 * Each handle is a Lua function reference from Cocos2dxLuaJavaBridge, and 0 means none is
	 * registered. Every callback method checks for 0 before calling Lua.
	 */
	private static int luaCallback_initFail = 0;
	// SDK回调lua方法, 登录所需
	private static int luaCallback_loginSuccess = 0;
	private static int luaCallback_loginFail = 0;
	// SDK回调lua方法, 登出所需
	private static int luaCallback_logoutSuccess = 0;
	private static int luaCallback_logoutFail = 0;
	// SDK回调lua方法, 充值所需
	private static int luaCallback_rechargeSuccess = 0;
	private static int luaCallback_rechargeFail = 0;
	// SDK回调lua方法, SDK防沉迷所需
	private static int luaCallback_antiSuccess = 0;
	private static int luaCallback_antiFail = 0;
	// SDK回调Lua方法 ，分享进行
	private static int luaCallback_ShareSuccess = 0;
	private static int luaCallback_ShareFail = 0;
	// SDK回调Lua方法，退出平台
	private static int luaCallback_ExitPlatform = 0;
	// SDK回调Lua方法，退出游戏
	private static int luaCallback_ExitGame = 0;
    
    // 取出程序的IP 
    public String getHostIpAddress() {
        WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        return ((ip & 0xFF) + "." +
                ((ip >>>= 8) & 0xFF) + "." +
                ((ip >>>= 8) & 0xFF) + "." +
                (ip >>> 8 & 0xFF));
    }
        
    // 屏幕导航
    protected void hideBottomUIMenu() {  
    	
        // API 12 to 18 get the flag that hides the navigation bar. API 19 and up get immersive
        // flags that hide both the status and navigation bars, plus a translucent navigation bar.
        // API 11 and below are left unchanged. The flags are reapplied from onCreate,
        // onWindowFocusChanged and MAINHANDLER_FULL_SCREEN, because non-sticky immersive mode lets
        // a swipe clear them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();  
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);  
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	getWindow().getDecorView().setSystemUiVisibility(//
        			View.SYSTEM_UI_FLAG_LAYOUT_STABLE| //
        			View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| //
        			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| //
        			View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| //
        			View.SYSTEM_UI_FLAG_FULLSCREEN| //
        			View.SYSTEM_UI_FLAG_IMMERSIVE //
        			);
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }  
    }  
    
	// 用外部浏览器打开URL
	private void openURLByBrowser(String url) {
		// Fires an ACTION_VIEW intent for the parsed URL and lets the system choose the app that
		// handles it.
		System.out.println(url);	
		Intent intent = new Intent(); 
 		intent.setAction("android.intent.action.VIEW");
 		Uri content_url = Uri.parse(url);
 		intent.setData(content_url);
 		startActivity(intent);
	}
	
	// 程序防沉迷查询
	public static void sdkAntiAddictionQuery(int luaSuccess, int luaFail) {
		// Registers the anti-addiction pair, which is answered by SDK codes 13 and 14, then has
		// doAntiAddictionQuery run on the main looper.
		luaCallback_antiSuccess = luaSuccess;
		luaCallback_antiFail = luaFail;
		
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				showLogSDK("=======================>SDK AntiAddictionQuery! ");
				SYSDKPlatform.getInstance().doAntiAddictionQuery();
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}
	
	
	// 程序退出
	public static void sdkExit(int luaSuccess, int luaFail) {
		// luaSuccess answers code 9 (platform exit) and luaFail answers code 10 (game exit). They
		// receive the fixed text "exitPlatform" and "exitGame" respectively.
		luaCallback_ExitPlatform = luaSuccess;
		luaCallback_ExitGame = luaFail;
		
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				SYSDKPlatform.getInstance().doExit();
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}
	
	// 分享
	public static void sdkFBShare(
			int luaSuccess, int luaFaile, 
			final int target, 
			final String title, 
			final String text, 
			final String desc,
			final String imgData,
			final String imgURL,
			final String imgLocalPath,
			final String imgThumbData,
			final String imgThumbURL,
			final String imgThumbLocalPath,
			final String linkURL,
			final String extend) {
		// The share pair is answered by the share listener's codes 0 and 1. target is passed
		// unchanged to doShare.
		luaCallback_ShareSuccess = luaSuccess;
		luaCallback_ShareFail = luaFaile;
		
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				showLogSDK("=======================>SDK FB Share! ");
				Map<String, Object> map = new HashMap<String, Object>();
				// Empty strings mean "not given" and are left out of the map. Every argument must
				// be non-null, because equals is called on it. Keys are renamed on the way; for
				// example, desc becomes "description" and imgThumbURL becomes "thumb_image_url".
				if (!title.equals(""))
					map.put("title", title);
				if (!text.equals(""))
					map.put("text", text);
				if (!desc.equals(""))
					map.put("description", desc);
				if (!imgData.equals(""))
					map.put("image_data", imgData);
				if (!imgURL.equals(""))
					map.put("image_url", imgURL);
				if (!imgLocalPath.equals(""))
					map.put("image_local_path", imgLocalPath);
				if (!imgThumbData.equals(""))
					map.put("thumb_image_data", imgThumbData);
				if (!imgThumbURL.equals(""))
					map.put("thumb_image_url", imgThumbURL);
				if (!imgThumbLocalPath.equals(""))
					map.put("thumb_image_local_path", imgThumbLocalPath);
				if (!linkURL.equals(""))
					map.put("link_url", linkURL);
				if (!extend.equals(""))
					map.put("extend", extend);
				SYSDKShare.getInstance().doShare(map,target);
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}
	
	// 返回用户信息
	public static String sdkGetUserMsg() {
		// Returns "" when the SDK has no user. Otherwise it returns "userId,token,platformId" in
		// the same layout as the login callback, with a missing key printed as "null".
		String userMsg = "";
		Map<String, String> user = SYSDKPlatform.getInstance().getUser();
		if (user != null) {
			userMsg = user.get("userId") + "," + user.get("token") + "," + user.get("platformId");
		}
		return userMsg;
	}
	
	// SDK 是否有平台中心界面
	public static String sdkIsExistUserCenter() {
		// Queries the SDK on the caller's thread, not through mainHandler.
		if (SYSDKPlatform.getInstance().hasPlatformUserEnter()) {
			return "true";
		}
		return "false";
	}
	
	// 返回登录状态
	public static String sdkIslogined() {
		String ret = "false";
		if (SYSDKPlatform.getInstance().isLogined()) {
			ret = "true";
		} 		
		return ret;
	}
	
	// 用户登录
	public static void sdkLogin(
			final int luaSuccess, 
			final int luaFail, 
			final int luaCallback_logoutSuccess, 
			final int luaCallback_logoutFail) {
		// Login and logout handles are stored together. They stay registered across any number of
		// answers until the next sdkLogin overwrites them.
		luaCallback_loginSuccess = luaSuccess;
		luaCallback_loginFail = luaFail;
		// The last two parameters shadow the static fields with the same names, so the
		// AppActivity. prefix is needed to reach the fields.
		AppActivity.luaCallback_logoutSuccess = luaCallback_logoutSuccess;
		AppActivity.luaCallback_logoutFail = luaCallback_logoutFail;
		
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				showLogSDK("=======================>SDK Login!");
				SYSDKPlatform.getInstance().doLogin();
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}
	
	// 用户登出
	public static void sdkLogout() {		
		// Calls doAccountSwitch. The answers handled for codes 5 and 6 go to the logout handles
		// that sdkLogin stored, so Lua hears them only after sdkLogin has run.
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				showLogSDK("=======================>SDK sdkLogout!");
				SYSDKPlatform.getInstance().doAccountSwitch();	
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}
	
	// 支付
	public static void sdkRecharge(			
			final int luaSuccess, 
			final int luaFail,
			final String productId,
			final String productName,
			final String productDesc,
			final String productPrice,
			final String productCount,
			final String productType,
			final String coinName,
			final String coinRate,
			final String extendInfo,
			final String roleId,
			final String roleName,
			final String zoneId,
			final String zoneName,
			final String partyName,
			final String roleLevel,
			final String roleVipLevel,
			final String balance) {
		// Every argument goes into the map as given, nulls and empty strings included, unlike
		// sdkFBShare, which drops empty values. Pay results come back as SDK codes 7 and 8.
		luaCallback_rechargeSuccess = luaSuccess;
		luaCallback_rechargeFail = luaFail;
		
		// 在主线程发起支付
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				showLogSDK("=======================>SDK Recharge! ");
				Map<String, String> map = new HashMap<String, String>();
				
				map.put("productId", productId);
				map.put("productName", productName);
				map.put("productDesc", productDesc);
				map.put("productPrice", productPrice);
				map.put("productCount", productCount);
				map.put("productType", productType);
				map.put("coinName", coinName); //元宝名称
				map.put("coinRate", coinRate);   //兑换比例
				map.put("extendInfo", extendInfo);

				map.put("roleId", roleId);   //角色id
				map.put("roleName", roleName); //角色名称
				map.put("zoneId", zoneId);   //区id
				map.put("zoneName", zoneName); //区名称
				
				map.put("partyName", partyName); //帮派名称
				map.put("roleLevel", roleLevel); //角色等级
				map.put("roleVipLevel", roleVipLevel); //VIP等级
				map.put("balance", balance); //角色余额
				SYSDKPlatform.getInstance().doPay(map);
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}
	
	// 释放SDK
	public static void sdkRelease() {
		// Runs SYSDK.release on the caller's thread, unlike the other SDK requests, which go
		// through mainHandler.
		SYSDK.getInstance().release();
	}
	
	// 角色等级提升
	public static void sdkRoleLVUpgrade(final int roleLevel) {
		// Fire-and-forget: no Lua handle is registered and nothing is sent back. sdkRoleNameUpdate
		// works the same way.
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				showLogSDK("=======================>SDK sdkRoleLVUpgrade!");
				SYSDKPlatform.getInstance().onRoleLevelUpgrade(roleLevel);
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}
		
	// 角色名称改变
	public static void sdkRoleNameUpdate(final String roleName) {
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				showLogSDK("=======================>SDK sdkRoleNameUpdate!");
				SYSDKPlatform.getInstance().onRoleNameUpdate(roleName);
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}
	
	// 设置角色属性
	public static void sdkSetRoleInfo(
			final String roleId,
			final String roleName,
			final String zoneId,
			final String zoneName,
			final String partyName,
			final String roleLevel,
			final String roleVipLevel,
			final String balance,
			final String isNewRole) {

		// 在主线程上报角色信息
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				showLogSDK("=======================>SDK sdkSetRoleInfo!");
				// Every value is a string, roleLevel and isNewRole included, and goes into the map
				// unchanged with no Lua handle involved.
				Map<String, String> map = new HashMap<String, String>();
				map.put("roleId", roleId);
				map.put("roleName", roleName);
				map.put("zoneId", zoneId);
				map.put("zoneName", zoneName);
				map.put("partyName", partyName);
				map.put("roleLevel", roleLevel);
				map.put("roleVipLevel", roleVipLevel);
				map.put("balance", balance);
				map.put("isNewRole", isNewRole);
				
				SYSDKPlatform.getInstance().setRoleInfo(map);
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}

	// 用户中心
	public static void sdkUserCenter() {
		final Runnable sendRun=new Runnable() {
			@Override  
			public void run() { 
				showLogSDK("=======================>SDK sdkUserCenter! ");
				// Opens the platform screen without first checking hasPlatformUserEnter;
				// sdkIsExistUserCenter exposes that check to Lua separately.
				SYSDKPlatform.getInstance().doEnterPlatform();
			}  
		};		
		
		new Thread(new Runnable()  
        {  
            @Override  
            public void run()  
            {  
                // 投递到主线程执行
            	mainHandler.post(sendRun);
            }  
        }).start(); 
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each lifecycle override calls super first and then forwards the same event to
		// SPluginWrapper, so plugin code sees every event after the Cocos2d-x activity has handled
		// it.
		super.onActivityResult(requestCode, resultCode, data);
		SPluginWrapper.onActivityResult(requestCode, resultCode, data);
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SPluginWrapper.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SPluginWrapper.onConfigurationChanged(newConfig);
	}
	
    /**
     * The order in onCreate matters. mainHandler and mySelf are set first because later steps use
     * them, and initConfigNative must run before CrashReport and DCAgent read their ids from
     * confNative. The wake lock is taken here, and hideBottomUIMenu runs last.
     */
    @Override 
    protected void onCreate(Bundle savedInstanceState)
    {
    	// 初始化消息
    	mainHandler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				//在主线程中刷新UI
				switch (msg.what) {
				case MAINHANDLER_OPEN_URL: {
					// msg.obj carries the URL string that sendMsgToOpenURL set.
					String url = (String)msg.obj;
					openURLByBrowser(url);
					break;
				}
				case MAINHANDLER_LOGOUT_TEST: {
					// 回调退出平台 测试
					callbackLogoutSuccess();
					break;
				}
				case MAINHANDLER_FULL_SCREEN: {
					hideBottomUIMenu();
					break;
				}
				} //end switch
			}
    	};
    	
    	// Must come before initConfigNative, which reads the package name through mySelf.
    	mySelf = this;
    	// 初始化程序配置
		initConfigNative();
		// 保存手机信息
		setPhoneMsg();
		
		// 初始化SDK回调方法
		SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
			@Override
			public void onCallBack(int code, Map<String, String> result) {
				String msg = null;
				// Codes 1 to 14 are mapped to the callback methods, and 11 and 12 are accepted but
				// ignored. result must be non-null for codes 2, 3, 4, 6, 8 and 13, which read keys
				// from it. Each callback method itself moves the Lua call to the GL thread.
				switch (code) {
				case 1: // SDK 初始化成功回调
					msg = "初始化成功回调";
					callbackInitSuccess(); // 回调到lua
					break;
				case 2: // SDK 初始化失败回调
					msg = "初始化失败回调";
					callbackInitFail(result.get("code"), result.get("message")); // 回调到lua
					break;
				case 3: // SDK 登陆成功回调
					msg = "登录成功回调";
					callbackLoginSuccess(result.get("userId"), result.get("token"), result.get("platformId")); // 回调到lua
					break;
				case 4: // SDK 登陆失败回调
					msg = "登录失败回调";
					callbackLoginFail(result.get("code"), result.get("message")); // 回调到lua
					break;
				case 5: // SDK 获取账号注销成功回调
					msg = "账号注销成功回调";
					callbackLogoutSuccess(); // 回调到lua
					break;
				case 6: // SDK 帐号切换失败回调
					msg = "帐号切换失败回调";
					callbackLogoutFail(result.get("code"), result.get("message")); // 回调到lua
					break;
				case 7: // SDK 支付成功回调
					msg = "支付成功回调";
					callbackRechargeSuccess(); // 回调到lua
					break;
				case 8: // SDK 支付失败回调
					msg = "支付失败回调";
					callbackRechargeFail(result.get("code"), result.get("message")); // 回调到lua
					break;
				case 9: // SDK 退出第三方平台回调
					msg = "第三方平台退出，请直接退出游戏";
					callbackExitPlatform(); // 回调到lua
					break;
				case 10: // SDK 游戏退出回调
					msg = "游戏自己退出，请调起自己的退出框";
					callbackExitGame(); // 回调到lua
					break;
				case 11:
				case 12:
					break;
				case 13: // 防沉迷查询成功回调
					msg = "防成谜查询成功回调";
					callbackAntiSuccess(result.get("result"));
					break;
				case 14: // 防沉迷查询失败回调
					msg = "防成谜查询失败回调";
					callbackAntiFail();
					break;
				}
				// Logs every code, unknown ones included; msg stays null when no case set it.
				Log.d("AppActivity", "msg:" + msg + "\t result:" + (result!=null?result.toString():null));
			}
		});
		
		// 初始化分享接口回调方法
		SYSDKShare.getInstance().setListener(new SYSDKListener() {
			@Override
			public void onCallBack(int code, Map<String, String> result) {
				// Acts only on 0 (success) and 1 (failure); other codes are ignored.
				switch (code) {
				case 0: // 分享成功
					// social_id must be a decimal integer string; Integer.parseInt throws
					// NumberFormatException if it is missing or not numeric.
					int socialId = Integer.parseInt(result.get("social_id"));
					Log.d("AppActivity", "social_id:" + socialId + "\t" + result.toString());
					callbackShareSuccess(socialId, result.toString()); // 回调到lua
					break;
				case 1: // 分享失败
					Log.e("AppActivity", result.toString());
					callbackShareFail(result.toString()); // 回调到lua
					break;
				default:
					break;
				}
			}
		});

        super.onCreate(savedInstanceState);
        Log.d("AppActivity", "============================1");
        // The crash callback attaches the last Lua error stack under the key "Key", so a Java or
        // native crash report also carries the script-side stack.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        /**
         * 自定义异常捕获
         * ###################################################################
         */
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
			@Override
			public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
					String errorStack) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// getErrorLuaStack is native and runs at crash time, so the report holds whatever
				// stack was last recorded.
				map.put("Key", getErrorLuaStack());
				return map;
			}
		});
        /**
         * ###################################################################
         */
        CrashReport.initCrashReport(this, getConfBuglyId(), true, strategy);

        Log.d("AppActivity", "============================2");
        // DCAgent 统计设置
		DCAgent.setDebugMode(true);
		DCAgent.setReportMode(2);
		// The app and channel ids come from the asset keys DataEyeAppId and DataEyeChannelId, so
		// both are null when the file lacks them.
		DCAgent.initConfig(this, AppActivity.getConfNative("DataEyeAppId"), AppActivity.getConfNative("DataEyeChannelId"));
		
		Log.d("AppActivity", "============================3");
		// Acquired here, so the first onResume finds mWakeLock non-null and does not take a second
		// lock.
		mWakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");  
		mWakeLock.acquire();
		
		// 加载COCOS的环境
	    loadCocosCodeDebugUI(); 
		
	    // 隐示下方虚拟键盘
	    hideBottomUIMenu();
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	// The EGL config asks for RGB565 colour, no alpha, a 16-bit depth buffer and an 8-bit
    	// stencil buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// TestCpp should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	SPluginWrapper.onDestroy();
    	// onPause normally releases and nulls the lock first, so this check keeps it from being
    	// released twice.
    	if(mWakeLock != null)  mWakeLock.release(); 
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SPluginWrapper.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SPluginWrapper.onPause();
		
		//Stats
		DCAgent.onPause(this);
		
		// Released and nulled, so the screen may turn off while paused and onResume knows to
		// create a new lock.
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		SPluginWrapper.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SPluginWrapper.onResume();
		
		//Stats
		DCAgent.onResume(this);
		if (mWakeLock == null) {
			mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
			mWakeLock.acquire();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState); 
		SPluginWrapper.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		SPluginWrapper.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop(); 
		SPluginWrapper.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the hidden system bars on every focus change, for example after a dialog or an
		// SDK screen closes.
		SPluginWrapper.onWindowFocusChanged(hasFocus);
		// 隐示下方虚拟键盘
	    hideBottomUIMenu();
	}
	
    // 保存手机信息
    public void setPhoneMsg() {
    	// Stores device details in static fields for getPhoneMsgForLua. It runs in onCreate before
    	// loadCocosCodeDebugUI requests an orientation, so devRes records the display's width x
    	// height at that moment. Build.VERSION.SDK is the API level as a string.
    	TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
    	WindowManager wm = this.getWindowManager();
    	Display display = wm.getDefaultDisplay();    			
    	devUID = tm.getDeviceId();
    	devName = Build.MODEL;
    	devOsVer = Build.VERSION.SDK;
    	devRes = display.getWidth() + "x" + display.getHeight();
    	netOper = tm.getNetworkOperator();
    	// Keeps TelephonyManager's integer network type, so it is joined as a number.
    	netInfo = tm.getNetworkType();			
    }
    // 发送手机相关信息
    private static String devUID = "";
    /**
     * Empty until setPhoneMsg runs. getPhoneMsgForLua turns any null the system returned back into
     * an empty string.
     */
    private static String devName = "";
    private static String devOsVer = "";
    private static String devRes = "";
    private static String netOper = "";
    private static int    netInfo = 0;
}
