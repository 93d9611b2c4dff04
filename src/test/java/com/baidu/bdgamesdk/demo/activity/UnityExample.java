/*
 * Runs the whole flow against the real stub bodies, with no mocks, so that login succeeds, pay is
 * answered as unpaid and exit is confirmed. The log lines trace each step.
 */
package com.baidu.bdgamesdk.demo.activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays Unity's part: starts the app, then calls what a game's scripts call. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() throws Exception {
		// Sends android.util.Log output, which includes the stub logs of every SDK call and Unity
		// message, to the console.
		ShadowLog.stream = System.out;
		U3DActivityTest.launch();
		// The stub UnityPlayerActivity sets this field in onCreate.
		U3DActivity game = (U3DActivity) UnityPlayer.currentActivity;
		game.StartAnnouncement();
		game.StartBaiduLogin();
		game.StartBaiduPay("player1", "600", "gems", "note");
		game.LoginOutBaidu();
		game.finish();
	}
}
