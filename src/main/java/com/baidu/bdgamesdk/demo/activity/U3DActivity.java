/*
 * Bridges a Unity game to the Baidu game SDK and reports results back to Unity as named messages
 * through Utils.sendUnityMessage. onCreate stores the activity and initialises the SDK on the UI
 * thread of UnityPlayer.currentActivity. Only after init reports code 0 are the account-switch and
 * session-invalid listeners registered. The public login, exit and pay methods each post their SDK
 * call to that same UI thread. A successful login or account switch sends "loginedmessgae"
 * carrying uid and access token joined by "_", then shows the floating view that finish closes.
 */
package com.baidu.bdgamesdk.demo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.bdgamesdk.demo.utils.Utils;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.unity3d.player.UnityPlayer;

import java.util.UUID;

public class U3DActivity extends BaseActivity {
	private static final int BDAPPID = 0;
	private static final String BDAPPKEY = "YOUR_APP_KEY";

	/**
	 * Lets the anonymous callbacks pass this activity to SDK calls; onCreate assigns it before
	 * init starts, so those callbacks see it set.
	 */
	private Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		initBDGameSDK();
	}

	/**
	 * Needs UnityPlayer.currentActivity to be set already. Any non-zero init code shows a toast
	 * and registers no listeners.
	 */
	private void initBDGameSDK() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
				mBDGameSDKSetting.setAppID(BDAPPID);
				mBDGameSDKSetting.setAppKey(BDAPPKEY);
				mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
				mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
				BDGameSDK.init(activity, mBDGameSDKSetting,  new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc, Void extraData) {
						switch(resultCode){
						case 0:
								setSuspendWindowChangeAccountListener(); //接受切换账号结果的回调
								setSessionInvalidListener(); //接受会话失效的回调
							break;

						default:
							Toast.makeText(activity, "启动失败", Toast.LENGTH_LONG).show();
							break;
						}	
					}
				});
			}

		});
	}

	/**
	 * On code 0 the whole login flow restarts through StartBaiduLogin; other codes are ignored.
	 */
	private void setSessionInvalidListener() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				if(resultCode == 0){
					System.out.println("会话失效，重新登录");
					StartBaiduLogin();
				}
			}
		});
	}

	public void StartAnnouncement() {
		BDGameSDK.getAnnouncementInfo(this);
	}

	/**
	 * Code 0 sends the uid and token, e.g. uid "42" with token "t9" gives "42_t9", and shows the
	 * floating view. Code -20 sends "relogin"; every other code shows a toast that includes
	 * resultDesc.
	 */
	public void StartBaiduLogin() {
		
		UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				BDGameSDK.login(new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						Log.d("login","this resultCode is "+resultCode);
						String result = "";
						switch (resultCode) {
						case 0:
							result = "登录成功";
							Utils.sendUnityMessage("loginedmessgae", BDGameSDK.getLoginUid()+ "_"+BDGameSDK.getLoginAccessToken());
							BDGameSDK.showFloatView(activity);
							break;
						case -20:
							Utils.sendUnityMessage("relogin", "");
							// Returning here skips the toast below, so -20 gives Unity a message
							// but the user sees nothing.
							return;
						default:
							result = "登录失败:" + resultDesc;
							break;
						}
						Toast.makeText(getApplicationContext(), result,
								Toast.LENGTH_LONG).show();
					}

				});
			}
		});
	}

	/**
	 * Unity gets "BaiduQuitBack" only when the SDK calls onGameExit; no message is sent otherwise.
	 */
	public void LoginOutBaidu() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BDGameSDK.gameExit(activity, new OnGameExitListener() {
					@Override
					public void onGameExit() {
						Utils.sendUnityMessage("BaiduQuitBack", "");
					}
				});
			}
		});
		
	}

	/**
	 * Code 0 sends the same payload as a successful login. -20 does nothing, and -21 and all other
	 * codes show the same toast.
	 */
	private void setSuspendWindowChangeAccountListener() {
		BDGameSDK.setSuspendWindowChangeAccountListener(
				new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						switch (resultCode) {
							case 0:
								Utils.sendUnityMessage("loginedmessgae", BDGameSDK.getLoginUid()+ "_"+BDGameSDK.getLoginAccessToken());
								BDGameSDK.showFloatView(activity);
								break;
							case -20:
								
								break;
							case -21:
								Toast.makeText(getApplicationContext(), "登录失败",
										Toast.LENGTH_LONG).show();
								break;
							default:
								Toast.makeText(getApplicationContext(), "登录失败",
										Toast.LENGTH_LONG).show();
								break;
						}
					}
				});
	}

	/**
	 * Code 0 sends "paycallback" and -30 sends "paycallbackcancel"; -31, -32 and every other code
	 * send "paycallbackerror". All carry empty content.
	 */
	public void StartBaiduPay(final String uid, final String amount, final String goodsName, final String extInfo) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {		
				PayOrderInfo payOrderInfo = buildOrderInfo(uid, amount, goodsName, extInfo);
				if (payOrderInfo != null) {
					BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
						@Override
						public void onResponse(int resultCode, String resultDesc,
								PayOrderInfo extraData) {
							switch(resultCode){
							case 0:
								Utils.sendUnityMessage("paycallback", "");
								break;
								case -31:
									Utils.sendUnityMessage("paycallbackerror", "");
									break;
								case -30:
									Utils.sendUnityMessage("paycallbackcancel", "");
									break;
								case -32:
									Utils.sendUnityMessage("paycallbackerror", "");
									break;
							default:
								Utils.sendUnityMessage("paycallbackerror", "");
								break;
							}
						}
					});
				}					
			}
		});
	}

	/**
	 * Each call makes a new random order serial, so retrying the same purchase creates a separate
	 * order.
	 */
	private PayOrderInfo buildOrderInfo(String uid,String amount,String goodsName,String extInfo) {
		String cpOrderId = UUID.randomUUID().toString();
		String totalAmount = amount;
		int ratio = 1; // 元宝和人民币的兑换比例，也就是你希望1块钱能买多少个元宝。

		// isEmpty covers both null and "", so either becomes a zero price.
		if (TextUtils.isEmpty(totalAmount)) {
			totalAmount = "0";
		}

		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(cpOrderId);
		payOrderInfo.setProductName(goodsName);
		// The amount string goes to setTotalPriceCent unchanged, so "150" becomes 150. A value
		// like "1.5" makes Long.parseLong throw NumberFormatException, which nothing here catches.
		payOrderInfo.setTotalPriceCent(Long.parseLong(totalAmount));
		payOrderInfo.setRatio(ratio);
		payOrderInfo.setExtInfo(extInfo);
		payOrderInfo.setCpUid(uid);
		return payOrderInfo;
	}

	/**
	 * Closes the floating view after the base finish has run.
	 */
	@Override
	public void finish() {
		System.out.println("退出！！！！！！！！！！！！！！！！！！！！！！！");
		super.finish();
		BDGameSDK.closeFloatView(this);
	}

}
