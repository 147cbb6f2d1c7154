package com.brisato.motorcycle.abstr;

/**
 * Requests to the platform that runs the game: its ad banner, sized in pixels.
 */
public interface IActivityRequestHandler {
	int getWidthOfAds();

	int getHeightOfAds();

	boolean adsIsLoaded();

	/**
	 * x and y place the banner in screen pixels; a hide call in the tests carries 0, 0.
	 */
	void showAds(boolean show, int x, int y);
}
