/*
 * Drives AppActivity under Robolectric and checks its static Lua-facing entry points by the text
 * that reaches Lua. The bridge prints each callback and release to System.out. start() redirects
 * that stream into the lua buffer, and lua() settles queued work, then returns and clears what was
 * printed. The SDK singletons are static and keep state across tests, so quietSdk logs out,
 * releases and resets the system properties before each test, and restoreConsole puts stdout back
 * after it. Shadows of device and network services are set through app() before start(), because
 * the activity reads them while it starts up.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sy.framework.SYSDK;
import com.sy.framework.platform.SYSDKPlatform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;

/** Runs AppActivity under Robolectric with the stand-ins in stubs/; Lua's side is what the bridge printed. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * The real stdout, kept so restoreConsole can undo the redirect that start() makes.
	 */
	private final PrintStream console = System.out;
	/**
	 * Collects every line printed after start(), such as "Lua <- function 3: ..." for a callback
	 * or "Lua <- release 13" for a release.
	 */
	private final ByteArrayOutputStream lua = new ByteArrayOutputStream();
	private ActivityController<AppActivity> controller;
	/**
	 * Set only by start(), so it is null in a test until start() runs.
	 */
	private AppActivity activity;

	/** Bugly hands a crash on to the handler it found at its first start; without one it ends the JVM. */
	private static volatile Throwable handedOn;
	/**
	 * Static, so the first test installs the default handler and later tests keep it.
	 */
	private static boolean handlerSet;

	@Before
	public void quietSdk() throws Exception {
		// The handler has to be in place before any activity starts, because the crash reporter
		// takes the handler it finds at its first start; crashReportCarriesLuaStack then reads the
		// crash from handedOn.
		if (!handlerSet) {
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn = e);
			handlerSet = true;
		}
		// The SDK stand-ins are singletons: log out and release what an earlier test left.
		SYSDKPlatform.getInstance().doAccountSwitch();
		// With the config cleared, the SDK counts as not initialised, so login fails and no user
		// centre exists until initSDK runs again.
		SYSDK.getInstance().release();
		// System properties are JVM-wide, so each test starts from landscape with debug off; a
		// test that needs other values sets them before start().
		System.setProperty("cocos2dx.landscape", "true");
		System.setProperty("cocos2dx.debug", "false");
		// Built but not created yet, so tests can shadow system services through app() before
		// setup runs onCreate.
		controller = Robolectric.buildActivity(AppActivity.class);
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	private Context app() {
		// The activity instance exists before setup, which gives tests an application context
		// before the activity is created.
		return controller.get().getApplicationContext();
	}

	private void start() throws Exception {
		activity = controller.setup().get();
		// Settling before the redirect sends anything queued during startup to the real console,
		// so it never shows in the first lua() result.
		Start.settle();
		// Autoflush is on, so each println from the bridge reaches the buffer at once.
		System.setOut(new PrintStream(lua, true));
	}

	/** What Lua received since the last call, then forgets it. */
	private String lua() throws Exception {
		// Answers can arrive after the entry point has returned, so the queued work runs before
		// the buffer is read.
		Start.settle();
		String text = lua.toString();
		lua.reset();
		return text;
	}

	/** Initialises the SDK and logs in, forgetting what Lua received on the way. */
	private void logIn() throws Exception {
		AppActivity.initSDK(1, 2);
		lua(); // each call posts from its own thread, so init must land before login is asked
		AppActivity.sdkLogin(3, 4, 5, 6);
		// The login answer is dropped so that the caller's next lua() shows only its own call.
		lua();
	}

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type means no active network, which is how deviceQueries passes -1; any other
		// value gives a connected network of that ConnectivityManager type.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void startReadsPackageAssetAndDevice() throws Exception {
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("dev1");
		shadowOf(tm).setNetworkOperator("46000");
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 2}));
		shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		start();
		assertEquals("1.0.0", AppActivity.getConfNative("versionApp"));
		assertEquals("1", AppActivity.getConfNative("versionBuild"));
		assertEquals("0123456789", AppActivity.getConfBuglyId());
		assertEquals("EXAMPLEAPPID0001", AppActivity.getConfNative("DataEyeAppId"));
		assertEquals("1.0.0", AppActivity.getConfNativeV());
		assertNull(AppActivity.getConfNative("missing"));
		// Six comma-separated fields: the device id set above, any non-empty field, 35, a WxH
		// size, the operator and 13, the value of TelephonyManager.NETWORK_TYPE_LTE.
		assertTrue(AppActivity.getPhoneMsgForLua().matches("dev1,[^,]+,35,\\d+x\\d+,46000,13"));
		// Comes from the WifiInfo set above, whose bytes 127, 0, 0, 2 print as 127.0.0.2.
		assertEquals("127.0.0.2", AppActivity.getLocalIpAddress());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0);
		// No dialog appears, because quietSdk turned debug off.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowLog.getLogsForTag("DCAgent").toString().contains("initConfig EXAMPLEAPPID0001 example-channel"));
	}

	@Test
	public void debugStartWarnsOnlyWithoutWifiOrEthernet() throws Exception {
		// Both properties must be set before start(), because orientation and the debug warning
		// are decided while the activity starts.
		System.setProperty("cocos2dx.debug", "true");
		System.setProperty("cocos2dx.landscape", "false");
		// A mobile network is enough to trigger the warning; the loop below shows that wifi and
		// ethernet both suppress it.
		network(ConnectivityManager.TYPE_MOBILE);
		start();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please open WIFI for debuging...", shadowOf(dialog).getMessage());
		dialog.dismiss();

		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET}) {
			// Clearing the last dialog and building a fresh activity means the null check covers
			// only the start that uses this network type.
			ShadowAlertDialog.reset();
			controller = Robolectric.buildActivity(AppActivity.class);
			network(type);
			start();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void crashReportCarriesLuaStack() throws Exception {
		// Set before start() so the crash report picks it up. The test then checks the logged
		// size, not the text.
		System.setProperty("cocos2dx.luaErrorStack", "main.lua:1: boom");
		start();
		Thread crash = new Thread(() -> { throw new IllegalStateException("crash"); });
		crash.start();
		crash.join(10000);
		// Polls for at most 100 rounds of 100 ms, about 10 s, until the handler from quietSdk has
		// stored the crash.
		for (int i = 0; i < 100 && handedOn == null; i++) Thread.sleep(100);
		assertEquals("crash", handedOn.getMessage());
		assertTrue(ShadowLog.getLogsForTag("CrashReport").toString()
				.contains("add setted key Key value size:" + "main.lua:1: boom".length()));
	}

	@Test
	public void initThenLoginAnswersAndDropsTheInitPair() throws Exception {
		start();
		AppActivity.initSDK(1, 2);
		// With both handles 1 and 2 in play, init reports success to handle 1 and then releases
		// both handles.
		assertEquals("Lua <- function 1: success\nLua <- release 1\nLua <- release 2\n", lua());
		// A second answer for the same init finds the pair released.
		SYSDKPlatform.getInstance().answer(1, new HashMap<String, String>());
		assertEquals("", lua());
		// Before any login the user message is empty and the login state reads "false".
		assertEquals("", AppActivity.sdkGetUserMsg());
		assertEquals("false", AppActivity.sdkIslogined());
		AppActivity.sdkLogin(3, 4, 5, 6);
		String answer = lua();
		String user = AppActivity.sdkGetUserMsg();
		// Three comma-separated fields: digits, a hex-and-dash token and the platform name.
		assertTrue(user.matches("\\d+,[-0-9a-f]+,snqyz"));
		// The login answer goes to handle 3 with no releases after it, so the login handles stay
		// registered.
		assertEquals("Lua <- function 3: " + user + "\n", answer);
		assertEquals("true", AppActivity.sdkIslogined());
		assertEquals("true", AppActivity.sdkIsExistUserCenter());
	}

	@Test
	public void loginAndLogoutHandlesStayAfterAnswers() throws Exception {
		start();
		AppActivity.sdkLogin(3, 4, 5, 6);
		// The SDK is not initialised, so login fails with code 4 on handle 4.
		assertEquals("Lua <- function 4: code=4, message=SDK not initialised\n", lua());
		// A login started by the SDK itself still reaches handle 4, which shows that sdkLogin left
		// its handles in place.
		SYSDKPlatform.getInstance().doLogin();
		assertEquals("Lua <- function 4: code=4, message=SDK not initialised\n", lua());
		AppActivity.logoutTest();
		// logoutTest answers success on the logout handle 5, even though nobody is logged in.
		assertEquals("Lua <- function 5: success\n", lua());
		logIn();
		AppActivity.sdkLogout();
		assertEquals("Lua <- function 5: success\n", lua());
		AppActivity.sdkLogout();
		// A second logout finds nobody logged in, and the code 6 failure goes to handle 6.
		assertEquals("Lua <- function 6: code=6, message=nobody is logged in\n", lua());
	}

	@Test
	public void rechargeAnswersUnpaidOnce() throws Exception {
		start();
		// Handles 13 and 14 belong to the recharge; product id "p1" appears in the failure text
		// below.
		AppActivity.sdkRecharge(13, 14, "p1", "Gem", "100 gems", "6", "1", "1", "Gem", "10", "", "r1", "Hero",
				"z1", "Zone1", "Party", "11", "2", "100");
		// Billing answers code 8, so the failure goes to handle 14 and then both handles are
		// released.
		assertEquals("Lua <- function 14: code=8, message=unpaid: no billing service for product p1\n"
				+ "Lua <- release 13\nLua <- release 14\n", lua());
	}

	@Test
	public void antiAddictionNeedsALogin() throws Exception {
		start();
		AppActivity.sdkAntiAddictionQuery(11, 12);
		// Without a login the query fails on handle 12; once logged in, handle 11 gets "adult".
		// Both handles are released each time.
		assertEquals("Lua <- function 12: fail\nLua <- release 11\nLua <- release 12\n", lua());
		logIn();
		AppActivity.sdkAntiAddictionQuery(11, 12);
		assertEquals("Lua <- function 11: adult\nLua <- release 11\nLua <- release 12\n", lua());
	}

	@Test
	public void exitLeavesThePlatformOnlyWhenLoggedIn() throws Exception {
		start();
		AppActivity.sdkExit(19, 20);
		// Without a login the exit goes to handle 20 as "exitGame"; after logIn it goes to handle
		// 21 as "exitPlatform".
		assertEquals("Lua <- function 20: exitGame\nLua <- release 19\nLua <- release 20\n", lua());
		logIn();
		AppActivity.sdkExit(21, 22);
		assertEquals("Lua <- function 21: exitPlatform\nLua <- release 21\nLua <- release 22\n", lua());
		// After the exit the SDK config is gone, so no user centre is reported.
		assertEquals("false", AppActivity.sdkIsExistUserCenter());
	}

	@Test
	public void shareDropsEmptyFieldsAndRenamesKeys() throws Exception {
		start();
		// Target 2 with 11 text fields, 7 of them empty.
		AppActivity.sdkFBShare(15, 16, 2, "Title", "", "Desc", "", "", "", "", "thumb", "", "https://example.org/", "");
		String answer = lua();
		// The answer has the form "target,{fields}".
		assertTrue(answer, answer.startsWith("Lua <- function 15: 2,{"));
		for (String field : new String[] {"title=Title", "description=Desc", "thumb_image_url=thumb",
				"link_url=https://example.org/", "social_id=2"}) {
			assertTrue(answer, answer.contains(field));
		}
		// Exactly 5 '=' signs (the four non-empty fields plus social_id) prove that no empty field
		// was passed on.
		assertEquals(5, answer.split("=").length - 1);
		assertTrue(answer.endsWith("}\nLua <- release 15\nLua <- release 16\n"));
		AppActivity.sdkFBShare(17, 18, 3, "", "", "", "", "", "", "", "", "", "", "");
		// With every field empty there is nothing to share, so code 1 goes to failure handle 18.
		assertEquals("Lua <- function 18: {code=1, message=nothing to share}\nLua <- release 17\nLua <- release 18\n", lua());
	}

	@Test
	public void roleInfoUserCenterAndReleaseReachTheSdk() throws Exception {
		start();
		AppActivity.initSDK(1, 2);
		AppActivity.sdkSetRoleInfo("r1", "Hero", "z1", "Zone1", "Party", "10", "2", "100", "1");
		lua(); // each call posts from its own thread, so settle to keep their order
		AppActivity.sdkRoleLVUpgrade(11);
		lua();
		AppActivity.sdkRoleNameUpdate("Hero2");
		lua();
		AppActivity.sdkUserCenter();
		lua();
		// Index 3 is the fourth platform log. The role info, the level change and the rename come
		// first, then the user-centre line, which shows the merged role map.
		String log = ShadowLog.getLogsForTag("SYSDKPlatform").get(3).msg;
		assertTrue(log, log.startsWith("user centre of nobody") && log.contains("roleLevel=11")
				&& log.contains("roleName=Hero2") && log.contains("isNewRole=1"));
		AppActivity.sdkRelease();
		assertEquals("false", AppActivity.sdkIsExistUserCenter());
		AppActivity.DCAgentExit();
		assertTrue(ShadowLog.getLogsForTag("DCAgent").toString().contains("onKillProcessOrExit EXAMPLEAPPID0001"));
	}

	@Test
	public void deviceQueries() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1610612736 bytes / 1048576 = 1536 MiB, the value getAvailableMem is expected to return.
		memory.availMem = 1610612736L;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		network(-1);
		start();
		assertEquals(1536, AppActivity.getAvailableMem());
		assertEquals(0, AppActivity.getUseMem());
		// No telephony shadows are set, so the device id is empty. Stripping the trailing "WxH,,0"
		// (size, empty operator, network type 0) leaves the other fields.
		assertEquals(",robolectric,35,", AppActivity.getPhoneMsgForLua().replaceAll("\\d+x\\d+,,0$", ""));
		assertEquals("false", AppActivity.isWifi());
		network(ConnectivityManager.TYPE_ETHERNET);
		// Ethernet does not count as wifi here, although it does suppress the debug warning.
		assertEquals("false", AppActivity.isWifi());
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals("true", AppActivity.isWifi());
		// mainkeys "0" means there are no hardware keys, so a navigation bar is expected; "1"
		// means there is none.
		ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
		assertTrue(AppActivity.hasNavBar(activity));
		ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
		assertFalse(AppActivity.hasNavBar(activity));
	}

	@Test
	public void urlFullScreenAndLog() throws Exception {
		start();
		assertEquals("true", AppActivity.sendMsgToOpenURL("https://example.org/"));
		// The view intent is posted, so the queue has to run before the started activity can be
		// seen.
		Start.settle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/", view.getDataString());
		// Clearing the flags first shows that the fullscreen flag comes from showFullScreen and
		// not from startup.
		activity.getWindow().getDecorView().setSystemUiVisibility(0);
		AppActivity.showFullScreen();
		Start.settle();
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
		AppActivity.showLog("hello");
		assertEquals("hello", ShadowLog.getLogsForTag("AppActivity").get(ShadowLog.getLogsForTag("AppActivity").size() - 1).msg);
	}

	@Test
	public void lifecycleReachesThePluginAndTheWakeLock() throws Exception {
		start();
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		controller.pause();
		// Pausing releases the wake lock, and resuming acquires a new one that is held.
		assertFalse(first.isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock() != first && ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.newIntent(new Intent()).saveInstanceState(new Bundle()).windowFocusChanged(true);
		activity.onActivityResult(1, 2, null);
		activity.onConfigurationChanged(new Configuration());
		activity.onBackPressed();
		controller.pause().stop().restart().stop().destroy();
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("SPluginWrapper");
		StringBuilder seen = new StringBuilder();
		for (ShadowLog.LogItem event : events) seen.append(event.msg).append(';');
		// Each event is matched with its trailing ';', so "onActivityResult 1 2" cannot match a
		// longer log such as one with result 20.
		for (String event : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
				"onNewIntent", "onSaveInstanceState", "onWindowFocusChanged true", "onActivityResult 1 2",
				"onConfigurationChanged", "onBackPressed"}) {
			assertTrue(seen.toString(), seen.toString().contains(event + ";"));
		}
		// After destroy, the last wake lock is no longer held.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
