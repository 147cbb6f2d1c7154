/*
 * A new game opens paused on the main menu with the HUD shown. After Continue and three seconds,
 * the back wheel should rest on the first brick without a crash.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.brisato.motorcycle.entities.WorldGame;
import com.brisato.motorcycle.entities.ground.Brick;
import com.brisato.motorcycle.entities.userInterface.UserInterface;
import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsMenuAndHudThenRiderRestsOnFirstBrick() throws Exception {
		MyGdxGame game = start();
		frames(game, 0.5f);
		WorldGame world = world(game);
		UserInterface ui = world.userInterface;
		assertTrue(ui.mainMenu.isVisible());
		assertTrue(context(game).isPause);
		assertTrue(ui.mainInterfaceMenu.labelGameData.getText().toString().startsWith("level: 1"));
		assertTrue(ui.mainInterfaceMenu.speedometer.isVisible());

		tap(game, ui.mainMenu.buttonContinue);
		assertFalse(ui.mainMenu.isVisible());
		frames(game, 3);
		Brick first = world.staticWorld.terrain.bricks.get(0);
		float x = world.player.bike.backWheel.getX();
		// A brick spans from getX() - getWidth() on the left to getX() on the right.
		assertTrue(first.getX() - first.getWidth() < x && x < first.getX());
		assertEquals(0, world.player.bike.backWheel.getBody().getLinearVelocity().len(), 0.5f);
		// The top of the brick is a straight line that falls by its height toward the left: with x
		// 10, width 4, height 1, y 2 and the wheel at 8, the surface is 2 - 1 * 2 / 4 = 1.5.
		float surface = first.getY() - first.getHeight() * (first.getX() - x) / first.getWidth();
		assertEquals("the wheel settled on the brick", surface + 0.5f, world.player.bike.backWheel.getY(), 0.02f);
		assertFalse(world.player.getCrash());
	}
}
