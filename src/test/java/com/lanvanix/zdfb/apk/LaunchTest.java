/*
 * Launches the app the way the Android launcher does and checks what the player first meets: the
 * billing-init toast, the Cocos2d-x view as content, and an analytics session saved on pause. The
 * activity is found through the package manager by its launcher intent, not by class name.
 * PurchaseTest reuses launch() as its setup.
 */
package com.lanvanix.zdfb.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import java.util.List;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: daydayfire launched as Android's launcher launches it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		// Exactly one activity must answer the launcher intent; none or two fail here, before any
		// class is loaded.
		assertEquals(1, found.size());
		Class<?> activity = Class.forName(found.get(0).activityInfo.name);
		// setup() runs create, start, post-create, resume and visible, so the activity's init work
		// is done before the test reads toasts or views.
		return Robolectric.buildActivity((Class<Activity>) activity, main).setup();
	}

	@Test
	public void startsInitialisesBillingAndRecordsASession() throws Exception {
		ActivityController<Activity> game = launch();
		String shown = ShadowToast.getTextOfLatestToast();
		System.out.println("shown to the player: " + shown);
		// The Purchase stub answers init with code 100 at once, so the expected toast is the
		// prefix followed by getReason(100).
		assertEquals("初始化结果：" + Purchase.getReason(100), shown);
		ViewGroup content = (ViewGroup) game.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);

		// The test expects the pause to make Umeng store session_end_time; the loop below polls at
		// most 100 times 50 ms, about 5 s, before asserting.
		game.pause();
		SharedPreferences umeng = game.get().getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
		// Umeng writes the session on a worker thread of its own
		for (int i = 0; i < 100 && !umeng.contains("session_end_time"); i++) {
			Thread.sleep(50);
		}
		assertTrue(umeng.contains("session_start_time"));
		assertTrue(umeng.contains("session_end_time"));
	}
}
