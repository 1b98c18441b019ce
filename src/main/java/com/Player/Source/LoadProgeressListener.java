package com.Player.Source;

import com.Player.Core.PlayerCore;

/**
 * Callback that reports an integer progress value for a PlayerCore.
 */
public interface LoadProgeressListener {
	void loadProgress(PlayerCore playercore, int progress);
}
