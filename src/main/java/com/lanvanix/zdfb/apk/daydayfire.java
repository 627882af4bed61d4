/*
 * Hosts the game activity and bridges its native code to the purchase SDK and the analytics agent.
 * onCreate starts analytics, builds the IAPHandler and IAPListener, configures the shared Purchase
 * singleton and initialises it. Each static Btn method records its paycode in mPaycode and orders
 * it. IAPListener then answers through the native success methods or resumeStage. All of this
 * state is static, so the Btn methods depend on onCreate having already set context, purchase and
 * mListener.
 */
package com.lanvanix.zdfb.apk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.umeng.analytics.game.UMGameAgent;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class daydayfire extends Cocos2dxActivity{
	private LinearLayout bannerLayout;
	private LinearLayout offerBannerLayout;
	/**
	 * Paycode ordered last, which IAPListener reads after a failure to decide on resumeStage.
	 * Every Btn call overwrites it, so overlapping orders leave only the later paycode.
	 */
	public static String mPaycode;
		
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";	
	/**
	 * One listener is shared by every order, so all results arrive in the same callbacks.
	 */
	private static IAPListener mListener;

	/**
	 * Static reference to the activity, used as the Context for init and for every order.
	 */
	private static Context context;
	public static Purchase purchase;
	private static Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(this);
		context = this;
		// The listener is built from this activity, so its cast to daydayfire succeeds.
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		
		
		try {
			purchase.setAppInfo(APPID, APPKEY);
			// 设置Purchase联网时连接超时时间和获取数据的超时时间，单位毫秒(ms)。
			purchase.setTimeout(10000,10000);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// setAppInfo sits in its own try block, so init is still attempted if setAppInfo
			// throws; the init outcome comes back through mListener.onInitFinish.
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onResume() {
		super.onResume();
		// Every resume and pause is reported to the analytics agent, keeping the two calls paired
		// across the lifecycle.
		UMGameAgent.onResume(this);		
	}
	
	@Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {

		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// daydayfire should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	/**
	 * Every Btn method follows one pattern: store the paycode in mPaycode first, then order it
	 * with the shared listener. An exception from order is only printed, and no success callback
	 * follows.
	 */
	public static void buyLimitGiftBtn() {
		mPaycode = "30000895136601";

		
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void buySkillBtn() {
		mPaycode = "30000895136607";


		
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * IAPListener answers the paycode ordered here with buyLittleSuccess2, while the paycode from
	 * buyLittleBtn2 is answered with buyLittleSuccess.
	 */
	public static  void buyLittleBtn() {
		mPaycode = "30000895136609";

		
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static  void buyLittleBtn2() {
		mPaycode = "30000895136608";

		
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void buyUpGunLevelBtn() {
		// This paycode and reliveBtn's are the two for which a failed order triggers resumeStage
		// in IAPListener.
		mPaycode = "30000895136602";

		
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void reliveBtn() {
		mPaycode = "30000895136603";

		
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void unlockStageBtn() {
		mPaycode = "30000895136604";

		
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void buyMoneyBtn() {
		mPaycode = "30000895136605";

		
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void unlockWeaponBtn() {
		mPaycode = "30000895136606";

		
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * The libraries load during class initialisation, before any native method below can be
	 * called.
	 */
	static
	{
		System.loadLibrary("cocos2dcpp");
		System.loadLibrary("identifyapp");
		System.loadLibrary("casdkjni");

	}
	
	/**
	 * These are implemented in the loaded native libraries. IAPListener calls one success method
	 * for each successful order whose paycode it recognises, and resumeStage after certain failed
	 * orders.
	 */
	public static native void buyLimitGiftSuccess();
	public static native void buyLittleSuccess();
	public static native void buyLittleSuccess2();
	public static native void upGunLevelSuccess();
	public static native void reliveSuccess();
	public static native void unlockStageSuccess();
	public static native void buyMoneySuccess();
	public static native void unlockWeaponSuccess();
	public static native void buySkillSuccess();
	public static native void resumeStage();
}
