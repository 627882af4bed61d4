/*
 * Drives the game's static purchase buttons after a full launch, and feeds hand-made results to
 * the SDK listener read from daydayfire's static mListener. ShadowGame swaps the two native
 * callbacks for recorders in a static list, so each test can see which fired. System.out is
 * replaced by a UTF-8 buffer that printed() drains. The setup order matters: launch first so the
 * listener exists, then clear the calls, then redirect output so launch-time prints are not
 * captured.
 */
package com.lanvanix.zdfb.apk;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Purchases from the game and the billing SDK's answers, through the listener that the game hands the SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.ShadowGame.class)
public class PurchaseTest {
	/** Records the game's native callbacks, which are no-ops here. */
	@Implements(daydayfire.class)
	public static class ShadowGame extends ShadowActivity {
		/**
		 * Static so the static shadow methods can append to it; it outlives each test, hence the
		 * clear() in setup.
		 */
		static List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void resumeStage() {
			calls.add("resumeStage");
		}

		@Implementation
		protected static void buyMoneySuccess() {
			calls.add("buyMoneySuccess");
		}
	}

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private OnPurchaseListener sdk;

	@Before
	public void launch() throws Exception {
		LaunchTest.launch();
		sdk = ReflectionHelpers.getStaticField(daydayfire.class, "mListener");
		ShadowGame.calls.clear();
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	private String printed() throws Exception {
		// trim() drops println's line end; reset() makes the next call return only newer output.
		String text = out.toString("UTF-8").trim();
		out.reset();
		return text;
	}

	@Test
	public void anOrderIsAnsweredUnpaidAndTheStageGoesOn() throws Exception {
		// The stub answers every order at once with 401 and a null map, so the unpaid gift prints
		// only the reason and fires neither callback.
		daydayfire.buyLimitGiftBtn();
		assertEquals("30000895136601", daydayfire.mPaycode);
		assertEquals("订购结果：" + Purchase.getReason(401), printed());
		assertEquals(0, ShadowGame.calls.size());
	}

	@Test
	public void aFailedGunUpgradeOrReliveResumesTheStage() throws Exception {
		// Both orders fail with 401 in the stub, and each failure is expected to resume the stage
		// once.
		daydayfire.buyUpGunLevelBtn();
		daydayfire.reliveBtn();
		assertEquals("[resumeStage, resumeStage]", ShadowGame.calls.toString());
	}

	@Test
	public void aPaidItemIsDeliveredAndBlankFieldsAreLeftOut() throws Exception {
		daydayfire.buyMoneyBtn();
		// Drains the stub's immediate unpaid answer, so only the 102 result below is checked.
		printed();
		HashMap<String, String> order = new HashMap<String, String>();
		// A blank LeftDay is expected to be left out of the printed line, while the other fields
		// appear in a fixed order.
		order.put("LeftDay", " ");
		order.put("OrderId", "O1");
		order.put("Paycode", "30000895136605");
		order.put("TradeID", "T1");
		order.put("OrderType", "1");
		sdk.onBillingFinish(102, order);
		assertEquals("订购结果：订购成功,OrderID ： O1,Paycode:30000895136605,tradeID:T1,ORDERTYPE:1", printed());
		assertEquals("[buyMoneySuccess]", ShadowGame.calls.toString());
	}

	@Test
	public void aQueryReportsThePurchaseOrTheReason() throws Exception {
		HashMap<String, String> bought = new HashMap<String, String>();
		bought.put("LeftDay", "3");
		bought.put("Paycode", "30000895136601");
		sdk.onQueryFinish(101, bought);
		assertEquals("查询成功,该商品已购买,剩余时间 ： 3,Paycode:30000895136601", printed());
		// A failed query carries a null map and prints only the reason.
		sdk.onQueryFinish(401, null);
		assertEquals("查询结果：" + Purchase.getReason(401), printed());
	}

	@Test
	public void anUnsubscribeReportsTheReason() throws Exception {
		sdk.onUnsubscribeFinish(401);
		assertEquals("退订结果：" + Purchase.getReason(401), printed());
	}
}
