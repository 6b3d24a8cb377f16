/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here. It loads the engine's
 * native stand-in (stubs/jni/cocos2dlua.c) and shows the GL view that onCreateView returns.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dlua");
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
