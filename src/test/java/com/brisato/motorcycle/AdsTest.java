/*
 * Records every showAds call through a stub handler with a 320x50 ad. It checks that opening the
 * settings dialog first hides the ad and then shows it centred, and that saving the settings hides
 * and shows it again.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.brisato.motorcycle.abstr.IActivityRequestHandler;
import com.brisato.motorcycle.entities.userInterface.UserInterface;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdsTest {
	@Test
	public void anOpenedDialogShowsTheAdCentredAndAClosedOneHidesIt() throws Exception {
		// One entry for each call, in call order: {1 or 0 for show, x, y}.
		final List<int[]> calls = new ArrayList<int[]>();
		MyGdxGame game = start(newPreferencesFolder(), new IActivityRequestHandler() {
			public int getWidthOfAds() {
				return 320;
			}

			public int getHeightOfAds() {
				return 50;
			}

			public boolean adsIsLoaded() {
				return true;
			}

			public void showAds(boolean show, int x, int y) {
				calls.add(new int[] { show ? 1 : 0, x, y });
			}
		});
		game.render();
		UserInterface ui = world(game).userInterface;
		tap(game, ui.mainMenu.buttonSettings);
		assertEquals(2, calls.size());
		assertArrayEquals(new int[] { 0, 0, 0 }, calls.get(0));
		int[] shown = calls.get(1);
		assertEquals(1, shown[0]);
		// Centred horizontally: the ad's left edge x plus half of 320 is 480, so x is 320.
		assertEquals(960 / 2, shown[1] + 320 / 2);
		assertTrue(shown[2] >= 0 && shown[2] + 50 <= 540);

		tap(game, ui.settingsMenu.buttonSave);
		assertArrayEquals(new int[] { 0, 0, 0 }, calls.get(2));
		assertEquals(1, calls.get(3)[0]);
	}
}
