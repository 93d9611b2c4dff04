/*
 * Robolectric tests that launch the app's launcher activity as a U3DActivity and check what it
 * asks of the game SDK and sends to Unity. The SDK's statics are spied with their stub bodies
 * still running, and Unity's are fully mocked, so every call is recorded. Single calls are made to
 * fail with answer, and registered listeners are captured and then fired by hand. Unity-bound
 * messages are checked as calls to UnitySendMessage on the "Camera" object.
 */
package com.baidu.bdgamesdk.demo.activity;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;
import static com.baidu.gamesdk.BDGameSDK.*;
import static com.unity3d.player.UnityPlayer.*;

import android.app.Activity;

import com.baidu.bdgamesdk.demo.utils.Utils;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class U3DActivityTest {
	private MockedStatic<BDGameSDK> sdk = mockStatic(BDGameSDK.class, CALLS_REAL_METHODS);
	/**
	 * With no bodies, UnitySendMessage does nothing here and is only recorded.
	 */
	private MockedStatic<UnityPlayer> unity = mockStatic(UnityPlayer.class);
	private U3DActivity activity;

	/**
	 * Resolves the launcher class from the manifest and runs it through create, start and resume.
	 * The cast fails if that launcher is not a U3DActivity. UnityExample reuses this method.
	 */
	static U3DActivity launch() throws Exception {
		var context = RuntimeEnvironment.getApplication();
		var intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		var main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (U3DActivity) Robolectric.buildActivity(main, intent).setup().get();
	}

	@Before
	public void start() throws Exception {
		activity = launch();
	}

	@After
	public void closeMocks() {
		sdk.close();
		unity.close();
	}

	/**
	 * Replaces the stubbed body, so the IResponse at argument position index gets the code at
	 * once, with "denied" as its description. For example, answer(login, 0, -20) makes login call
	 * back with -20.
	 */
	private void answer(MockedStatic.Verification call, int index, int code) {
		sdk.when(call).thenAnswer(i -> { ((IResponse<Object>) i.getArgument(index)).onResponse(code, "denied", null); return null; });
	}

	private void assertUnityGot(String method, String content) {
		unity.verify(() -> UnitySendMessage("Camera", method, content));
	}

	@Test
	public void startRegistersListenersOnlyAfterInitSucceeds() throws Exception {
		// The setting's stub toString joins appID, appKey, domain and orientation with spaces.
		sdk.verify(() -> init(same(activity), argThat(s -> s.toString().equals("0 YOUR_APP_KEY RELEASE LANDSCAPE")), any()));
		sdk.verify(() -> setSuspendWindowChangeAccountListener(any()));
		sdk.verify(() -> setSessionInvalidListener(any()));
		// Drops the calls from the launch in @Before, so that the never() checks below cover only
		// the second launch.
		sdk.clearInvocations();
		// Argument 2 of init is its response, so the second launch sees code -1.
		answer(() -> init(any(), any(), any()), 2, -1);
		launch();
		assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
		sdk.verify(() -> setSuspendWindowChangeAccountListener(any()), never());
		sdk.verify(() -> setSessionInvalidListener(any()), never());
	}

	@Test
	public void announcementAsksTheSdk() {
		activity.StartAnnouncement();
		sdk.verify(() -> getAnnouncementInfo(activity));
	}

	@Test
	public void loginSendsUidAndTokenAndShowsFloatView() {
		activity.StartBaiduLogin();
		assertUnityGot("loginedmessgae", getLoginUid() + "_" + getLoginAccessToken());
		sdk.verify(() -> showFloatView(activity));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginFailures() {
		// Code -20 must only send "relogin", with no toast. Any other failure code shows its
		// description after the toast prefix.
		answer(() -> login(any()), 0, -20);
		activity.StartBaiduLogin();
		assertUnityGot("relogin", "");
		assertNull(ShadowToast.getLatestToast());
		answer(() -> login(any()), 0, -1);
		activity.StartBaiduLogin();
		assertEquals("登录失败:denied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payHandsOnANewOrderEachCall() {
		activity.StartBaiduPay("u1", "600", "gems", "ext");
		activity.StartBaiduPay("u1", "", "gems", "ext");
		ArgumentCaptor<PayOrderInfo> orders = ArgumentCaptor.forClass(PayOrderInfo.class);
		// A null second argument means no notify URL is passed.
		sdk.verify(() -> pay(orders.capture(), isNull(), any()), times(2));
		String first = orders.getAllValues().get(0).toString(), second = orders.getValue().toString();
		// The stub order prints serial, name, cents, "cents ratio", ratio, extInfo and cpUid. The
		// string "600" becomes 600 cents, and "" becomes 0.
		assertTrue(first.endsWith(" gems 600 cents ratio 1 ext u1"));
		assertTrue(second.endsWith(" gems 0 cents ratio 1 ext u1"));
		// The serial, which is the first field, has to differ between the two orders.
		assertNotEquals(first.split(" ")[0], second.split(" ")[0]);
		// The stub answers both orders with -31, which has to arrive as paycallbackerror.
		unity.verify(() -> UnitySendMessage("Camera", "paycallbackerror", ""), times(2));
		// A price that is not a number escapes StartBaiduPay as a NumberFormatException.
		assertThrows(NumberFormatException.class, () -> activity.StartBaiduPay("u1", "six", "gems", ""));
	}

	@Test
	public void payAnswersReachUnity() {
		// Map.of iterates in no fixed order, but each round clears the invocations and restubs
		// pay, so the order does not matter. Codes -32 and -99 both map to the error callback.
		Map.of(0, "paycallback", -30, "paycallbackcancel", -32, "paycallbackerror", -99, "paycallbackerror").forEach((code, method) -> {
			unity.clearInvocations();
			answer(() -> pay(any(), any(), any()), 2, code);
			activity.StartBaiduPay("u1", "1", "gems", "");
			assertUnityGot(method, "");
		});
	}

	@Test
	public void quitTellsUnityWhenTheSdkExits() {
		activity.LoginOutBaidu();
		sdk.verify(() -> gameExit(same(activity), any()));
		assertUnityGot("BaiduQuitBack", "");
	}

	@Test
	public void finishClosesTheFloatView() {
		activity.finish();
		assertTrue(activity.isFinishing());
		sdk.verify(() -> closeFloatView(activity));
	}

	@Test
	public void accountSwitch() {
		// This captures the listener that was registered during the launch in @Before.
		ArgumentCaptor<IResponse<Void>> accountSwitch = ArgumentCaptor.forClass(IResponse.class);
		sdk.verify(() -> setSuspendWindowChangeAccountListener(accountSwitch.capture()));
		// The token is pinned because no login has run in this test, so the stub's static token
		// would otherwise come from some other test.
		sdk.when(BDGameSDK::getLoginAccessToken).thenReturn("token");
		accountSwitch.getValue().onResponse(-20, "", null);
		unity.verifyNoInteractions();
		assertNull(ShadowToast.getLatestToast());
		accountSwitch.getValue().onResponse(0, "", null);
		assertUnityGot("loginedmessgae", getLoginUid() + "_token");
		sdk.verify(() -> showFloatView(activity));
		accountSwitch.getValue().onResponse(-21, "", null);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expiredSessionStartsANewLogin() {
		ArgumentCaptor<IResponse<Void>> sessionExpiry = ArgumentCaptor.forClass(IResponse.class);
		sdk.verify(() -> setSessionInvalidListener(sessionExpiry.capture()));
		// The expected content is read after the callback, so it sees the token that the stub's
		// login just issued.
		sessionExpiry.getValue().onResponse(0, "", null);
		assertUnityGot("loginedmessgae", getLoginUid() + "_" + getLoginAccessToken());
	}

	@Test
	public void messagesGoToCameraAndErrorsAreDropped() {
		Utils.sendUnityMessage("m", "c");
		assertUnityGot("m", "c");
		// The test passes only if sendUnityMessage swallows the exception.
		unity.when(() -> UnitySendMessage(any(), any(), any())).thenThrow(new RuntimeException());
		Utils.sendUnityMessage("m", "c");
	}
}
