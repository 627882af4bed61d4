/*
 * Shows the text of an INIT_FINISH message as a long toast, on the activity's main looper
 * whichever thread sends it; other message codes are ignored.
 */
package com.lanvanix.zdfb.apk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	private Activity context;

	public IAPHandler(Activity context) {
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INIT_FINISH:
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
