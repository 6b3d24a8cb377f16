/*
 * Stand-in for the host that starts AppActivity (Android, not rebuilt here): Robolectric creates,
 * starts and resumes the activity, then each line of standard input is a call Lua would make,
 * "methodName arg ..." ("" for an empty string; a Context parameter takes the activity and no
 * word). It prints what each call returned, what reached Lua and any activity it started. At the
 * end of input the activity is paused, stopped and destroyed, and the process ends.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Lets the main looper and the GL thread stand-in run what a call queued. AppActivity posts its
	 * SDK requests from short-lived threads, so this runs a few rounds with a short wait.
	 */
	public static void settle() throws InterruptedException {
		for (int round = 0; round < 5; round++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
					shadowOf(looper).idle();
				}
			}
		}
	}

	/** Calls AppActivity's public static method named by the first word with the other words. */
	static void call(AppActivity activity, String line) throws Exception {
		List<String> words = new ArrayList<String>();
		Matcher word = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
		while (word.find()) {
			words.add(word.group(1) != null ? word.group(1) : word.group(2));
		}
		if (words.isEmpty()) return;
		String name = words.remove(0);
		for (Method method : AppActivity.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			int given = 0;
			for (Class<?> type : types) if (type != Context.class) given++;
			if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers()) || given != words.size()) continue;
			Object[] values = new Object[types.length];
			for (int i = 0, w = 0; i < types.length; i++) {
				if (types[i] == Context.class) values[i] = activity;
				else if (types[i] == int.class) values[i] = Integer.parseInt(words.get(w++));
				else values[i] = words.get(w++);
			}
			try {
				Object returned = method.invoke(null, values);
				if (method.getReturnType() != void.class) System.out.println("-> " + returned);
			} catch (InvocationTargetException e) {
				System.out.println("-> threw " + e.getCause());
			}
			return;
		}
		System.out.println("no public static method " + name + " takes " + words.size() + " arguments");
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {

		@Test
		public void run() throws Exception {
			ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
			AppActivity activity = controller.get();
			settle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ViewGroup content = activity.findViewById(android.R.id.content);
			System.out.println("started: "
					+ (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ? "landscape" : "portrait")
					+ ", view " + content.getChildAt(0).getClass().getSimpleName()
					+ ", dialog: " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage() : "none"));
			ShadowLog.stream = System.out;
			ShadowLog.setLoggable("CrashReport", Log.ASSERT);
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null; ) {
				System.out.println("> " + line);
				try {
					call(activity, line);
				} catch (NumberFormatException e) {
					System.out.println("bad argument: " + e.getMessage());
				}
				settle();
				for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
					System.out.println("started activity: " + started);
				}
			}
			controller.pause().stop().destroy();
			settle();
		}
	}
}
