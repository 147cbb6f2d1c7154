/*
 * Sets the rider 15 units before the finish and rides over it, then checks the level menu. The
 * menu shows 50 dollars paid and a score of 50 × 1000 divided by the level time. Next Level raises
 * the level to 2, with a length of 1200 and 6 lives. A level that ends with less money than
 * dollarsLevel adds no score.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.brisato.motorcycle.entities.GameData;
import com.brisato.motorcycle.entities.userInterface.LevelMenu;
import org.junit.Test;

public class LevelTest {
	/** Places the rider a short way before the finish, as a saved game does, and rides over it. */
	private LevelMenu rideOverTheFinish(MyGdxGame game) {
		GameData data = context(game).gameData;
		// 15 units short of the level's remaining length.
		data.distance = data.remaining - 15;
		game.game.resize(960, 540);
		press(world(game).userInterface.mainInterfaceMenu.accButtonsMenu.buttonAcc);
		LevelMenu menu = world(game).userInterface.levelMenu;
		// At most 6 s of frames, stopping as soon as the level menu shows.
		for (int i = 0; i < 6 * 60 && !menu.isVisible(); i++)
			game.render();
		release(world(game).userInterface.mainInterfaceMenu.accButtonsMenu.buttonAcc);
		return menu;
	}

	/**
	 * The 15 s timeout fails the test if the ride never reaches the menu.
	 */
	@Test(timeout = 15000)
	public void passingTheLevelsLengthPaysAndNextLevelBuildsALongerOne() throws Exception {
		MyGdxGame game = startRiding();
		GameData data = context(game).gameData;
		LevelMenu menu = rideOverTheFinish(game);
		assertTrue(menu.isVisible());
		// 500 / 10 = 50 dollars paid for finishing the level.
		assertEquals(1000 + 500 / 10, data.dollars, 0);
		assertEquals(50 * 1000 / data.timeLevel, data.score, 0.01f);
		String info = menu.labelInfo.getText().toString();
		assertTrue(info.startsWith("position: 10\r\n$ 50\r\n"));
		assertEquals("NEXT LEVEL: 2", menu.buttonNextLevel.getLabel().getText().toString());

		tap(game, menu.buttonNextLevel);
		assertFalse(menu.isVisible());
		assertEquals(2, data.level);
		// Level 2 is 1200 long; a new game's level 1 is 1000.
		assertEquals(1200, data.remaining, 0);
		assertEquals(0, world(game).player.getX(), 1);
		assertEquals(6, data.men);
	}

	@Test(timeout = 15000)
	public void aLevelWithMoneyLostAddsNoScore() throws Exception {
		MyGdxGame game = startRiding();
		context(game).gameData.dollarsLevel = 5000;
		LevelMenu menu = rideOverTheFinish(game);
		assertTrue(menu.isVisible());
		assertEquals(0, context(game).gameData.score, 0);
		assertTrue(menu.labelInfo.getText().toString().contains("+score: 0\r\n"));
	}
}
