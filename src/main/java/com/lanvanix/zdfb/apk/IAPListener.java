/*
 * Receives the purchase SDK's callbacks and turns them into printed result lines and game actions.
 * When an order finishes, onBillingFinish reads the result map and builds a summary string. On a
 * success code it calls the static native method on daydayfire that matches the returned paycode.
 * On failure it may call resumeStage, depending on daydayfire.mPaycode, the paycode ordered last.
 * onInitFinish is the only callback that posts a message to IAPHandler, carrying the init result
 * text.
 */
package com.lanvanix.zdfb.apk;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private daydayfire context;

	/**
	 * The Context is cast to daydayfire, so building this listener from any other Context throws
	 * ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		super();
		this.context = (daydayfire) context;
		this.iapHandler = iapHandler;
	}

	/**
	 * The download and apply hooks are required by OnPurchaseListener and do nothing here.
	 */
	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);

		// Codes 102, 104 and 1001 count as a successful order; any other code is reported through
		// Purchase.getReason and grants nothing.
		if (code == 102 || code == 104 || code == 1001) {
			if (arg1 != null) {
	
				// Each optional field is appended only when present and not blank, so a map
				// without LeftDay simply yields a shorter summary.
				String time = (String) arg1.get("LeftDay");
				if (time != null && time.trim().length() != 0) {
					result = result + ",剩余时间 ： "
							+ time;
				}
	
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result = result + ",OrderID ： "
							+ orderID;
				}
	
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result = result + ",Paycode:" + paycode;
				}
	
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result = result + ",tradeID:" + tradeID;
				}
				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					result = result + ",ORDERTYPE:" + ordertype;
				}
				
				
				// The returned paycode selects which native success callback runs; the codes are
				// distinct, so at most one branch matches, and an unrecognised paycode grants
				// nothing.
				if (paycode.equals("30000895136601")) {
					daydayfire.buyLimitGiftSuccess();
					
				}
				if (paycode.equals("30000895136607")) {
					daydayfire.buySkillSuccess();
					
				}
				if (paycode.equals("30000895136608")) {
					daydayfire.buyLittleSuccess();
					
				}
				if (paycode.equals("30000895136609")) {
					daydayfire.buyLittleSuccess2();
					
				}
				if (paycode.equals("30000895136602")) {
					daydayfire.upGunLevelSuccess();
					
				}
				if (paycode.equals("30000895136603")) {
					daydayfire.reliveSuccess();
					
				}
				if (paycode.equals("30000895136604")) {
					daydayfire.unlockStageSuccess();
					
				}
				if (paycode.equals("30000895136605")) {
					daydayfire.buyMoneySuccess();
					
				}
				if (paycode.equals("30000895136606")) {
					daydayfire.unlockWeaponSuccess();
					
				}
			}
		} else {
			result = "订购结果：" + Purchase.getReason(code);
			// Only the paycodes set by buyUpGunLevelBtn and reliveBtn lead to resumeStage after a
			// failed order; other failures only print the reason.
			if(daydayfire.mPaycode == "30000895136602" || daydayfire.mPaycode == "30000895136603")
			{
				daydayfire.resumeStage();
			}
		}
		// The billing summary is only printed; no message carries it to IAPHandler.
		System.out.println(result);

	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// The message's obj carries the reason text for INIT_FINISH, and sendToTarget hands it to
		// IAPHandler on that handler's thread.
		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH) ;
		String result = "初始化结果：" + Purchase.getReason(code);
		msg.obj = result ;
		msg.sendToTarget() ;
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002) ;
		String result = "查询成功,该商品已购买";

		// Code 101 is treated as the already-purchased answer; the optional fields are appended
		// the same way as in onBillingFinish.
		if (code == 101) {
			String time = (String) arg1.get("LeftDay");
			if (time != null && time.trim().length() != 0) {
				result = result + ",剩余时间 ： "
						+ time;
			}

			String orderID = (String) arg1.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result = result + ",OrderID ： "
						+ orderID;
			}

			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result = result + ",Paycode:" + paycode;
			}
		} else {
			result = "查询结果：" + Purchase.getReason(code);
		}
		System.out.println(result);
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		// Unsubscribe results are only printed, using the SDK's reason text for the code.
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}
}
