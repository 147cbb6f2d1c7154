package com.brisato.motorcycle.desktop;

import com.brisato.motorcycle.abstr.IActivityRequestHandler;

/**
 * Stand-in for the platform's ad service, which is not rebuilt here: the desktop has no ad, so
 * its size is 0, it is never loaded and showing it does nothing.
 */
public class NoAdsRequestHandler implements IActivityRequestHandler {
	@Override
	public int getWidthOfAds() {
		return 0;
	}

	@Override
	public int getHeightOfAds() {
		return 0;
	}

	@Override
	public boolean adsIsLoaded() {
		return false;
	}

	@Override
	public void showAds(boolean show, int x, int y) {
	}
}
