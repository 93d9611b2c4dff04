// Stand-in for the game SDK's exit callback.
package com.baidu.gamesdk;

public interface OnGameExitListener {
	void onGameExit();
}
