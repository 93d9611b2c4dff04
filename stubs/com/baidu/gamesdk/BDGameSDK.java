// Stand-in for the game SDK, a sign-in and billing service: it signs in at once, confirms an exit,
// and leaves every order unpaid.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	private static final String TAG = "BDGameSDK";
	private static final String UID = String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 34);
	private static String accessToken;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		Log.i(TAG, "init " + setting);
		response.onResponse(0, "init", null);
	}

	/**
	 * The stub drops the listener, so it is never called. The real SDK keeps such listeners to
	 * report account switches and session expiry.
	 */
	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {}

	public static void setSessionInvalidListener(IResponse<Void> listener) {}

	public static void getAnnouncementInfo(Activity activity) {
		Log.i(TAG, "announcement");
	}

	public static void login(IResponse<Void> response) {
		accessToken = UUID.randomUUID().toString();
		response.onResponse(0, "login", null);
	}

	public static String getLoginUid() { return UID; }

	public static String getLoginAccessToken() { return accessToken; }

	public static void showFloatView(Activity activity) {
		Log.i(TAG, "float view shown");
	}

	public static void closeFloatView(Activity activity) {
		Log.i(TAG, "float view closed");
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		listener.onGameExit();
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		Log.i(TAG, "pay " + order);
		response.onResponse(-31, "unpaid", order);
	}
}
