// Stand-in for the MM in-app billing SDK, which no registry serves: there is no billing service here,
// so init finishes at once and every order is answered unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	private static final int INIT_FINISHED = 100;
	private static final int NOT_PAID = 401;
	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void setTimeout(int connectTimeout, int readTimeout) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_FINISHED);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_FINISHED:
			return "初始化完成（计费替身）";
		case NOT_PAID:
			return "未付费（计费替身不收款）";
		default:
			return "代码 " + code;
		}
	}
}
