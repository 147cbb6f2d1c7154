/*
 * Rides for one second, puts the rider's head on the ground and waits for the crash menu. It then
 * starts a second game on the same preferences folder and checks that the crash state written by
 * the first game is what the second one reads.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.brisato.motorcycle.desktop.NoAdsRequestHandler;
import com.brisato.motorcycle.entities.GameData;
import org.junit.Test;

public class ProgressTest {
	@Test
	public void stateSavedAtAChargedCrashIsReadBackByTheNextStart() throws Exception {
		String preferences = newPreferencesFolder();
		MyGdxGame game = startRiding(start(preferences, new NoAdsRequestHandler()));
		press(world(game).userInterface.mainInterfaceMenu.accButtonsMenu.buttonAcc);
		frames(game, 1);
		release(world(game).userInterface.mainInterfaceMenu.accButtonsMenu.buttonAcc);
		headOnGround(game);
		frames(game, 3.5f);
		GameData saved = context(game).gameData;
		assertTrue(world(game).userInterface.crashMenu.isVisible());

		// The second game shares only the preferences folder with the first, so these checks read
		// back the stored state.
		MyGdxGame next = start(preferences, new NoAdsRequestHandler());
		GameData data = context(next).gameData;
		assertEquals(900, data.dollars, 0);
		assertEquals(4, data.men);
		assertEquals(1, data.crashes);
		assertEquals(1000, data.remaining, 0);
		assertEquals(saved.distance, data.distance, 0);
		assertEquals(saved.height, data.height, 0);
		assertTrue(saved.distance > 5);
		// The rider is placed back at the saved distance, to within half a unit.
		assertEquals(saved.distance, world(next).player.getX(), 0.5f);
	}
}
