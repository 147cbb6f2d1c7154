/*
 * Walks through the main menu. Continue hides the menu and unpauses the game. Restart restores the
 * dollarsLevel money and sets distance and the player's x back to 0. New Game resets the level,
 * money and length, and keeps the bike still through the start delay. Exit saves the money, so a
 * new start on the same preferences folder reads it back.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.brisato.motorcycle.desktop.NoAdsRequestHandler;
import com.brisato.motorcycle.entities.GameData;
import com.brisato.motorcycle.entities.userInterface.MainMenu;
import org.junit.Test;

import java.util.Random;

public class MainMenuTest {
	@Test
	public void menuButtonsContinueRestartNewGameAndExit() throws Exception {
		String preferences = newPreferencesFolder();
		MyGdxGame game = start(preferences, new NoAdsRequestHandler());
		game.render();
		MainMenu menu = world(game).userInterface.mainMenu;
		GameData data = context(game).gameData;
		tap(game, menu.buttonContinue);
		assertFalse(menu.isVisible());
		assertFalse(context(game).isPause);
		tap(game, world(game).userInterface.mainInterfaceMenu.buttonMenu);
		assertTrue(menu.isVisible());

		// Changed values that Restart must roll back.
		data.dollars = 400;
		data.dollarsLevel = 700;
		data.distance = 30;
		tap(game, menu.buttonRestart);
		assertFalse(menu.isVisible());
		assertEquals(700, data.dollars, 0);
		assertEquals(0, data.distance, 0);
		assertEquals(0, world(game).player.getX(), 1);

		tap(game, world(game).userInterface.mainInterfaceMenu.buttonMenu);
		data.level = 4;
		data.dollars = 5;
		context(game).random = new Random(3);
		tap(game, menu.buttonNew);
		assertEquals(1, data.level);
		assertEquals(1000, data.dollars, 0);
		assertEquals(1000, data.remaining, 0);
		float x = world(game).player.bike.frame.getX();
		press(world(game).userInterface.mainInterfaceMenu.accButtonsMenu.buttonAcc);
		// 1.5 s into the start delay, accelerate is held but the frame must not move.
		frames(game, 1.5f);
		assertEquals("no ride in the start delay", x, world(game).player.bike.frame.getX(), 0);
		// After 3.5 s in total the bike has moved more than 3 units.
		frames(game, 2);
		assertTrue(world(game).player.bike.frame.getX() > x + 3);

		tap(game, world(game).userInterface.mainInterfaceMenu.buttonMenu);
		data.dollars = 1234;
		tap(game, menu.buttonExit);
		// A second game on the same preferences folder sees the 1234 that was saved on Exit.
		assertEquals(1234, context(start(preferences, new NoAdsRequestHandler())).gameData.dollars, 0);
	}
}
