/*
 * An empty subclass of the Unity player activity that adds no behaviour.
 */
package com.baidu.bdgamesdk.demo.activity;

import com.unity3d.player.UnityPlayerActivity;

public class BaseActivity extends UnityPlayerActivity {
}
