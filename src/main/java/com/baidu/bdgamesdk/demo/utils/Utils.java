package com.baidu.bdgamesdk.demo.utils;

import com.unity3d.player.UnityPlayer;

public class Utils {
	/**
	 * 向Unity中名为Camera的对象发送消息
	 * @param msg 要调用的Unity方法名
	 * @param content 消息内容
	 */
	public static void sendUnityMessage(String msg , String content) {
		// Exceptions are printed and dropped, so callers never learn that delivery failed.
		try {
			UnityPlayer.UnitySendMessage("Camera" ,msg ,content );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
