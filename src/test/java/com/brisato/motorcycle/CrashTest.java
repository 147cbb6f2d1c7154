/*
 * Covers the player's crashes on a seeded track. A head that touches the ground crashes the rider
 * and removes the two joints tagged playerdestroy. After three seconds the game charges 100
 * dollars and opens the crash menu, and Continue puts the rider back about 5 units above the
 * recorded height. The tests also check that a bot hitting the player pays 50, that a crash
 * shortly after Continue is ignored, and that losing the last life or running out of money ends
 * the game with buttons that start a playable level.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.utils.Array;
import com.brisato.motorcycle.entities.GameData;
import com.brisato.motorcycle.entities.Player;
import com.brisato.motorcycle.entities.userInterface.UserInterface;
import org.junit.Test;

public class CrashTest {
	/**
	 * Counts the world's joints whose user data is the string playerdestroy; there are 2 while the
	 * rider is attached to the bike.
	 */
	private int riderJoints(MyGdxGame game) {
		Array<Joint> joints = new Array<Joint>();
		context(game).world.getJoints(joints);
		int count = 0;
		for (Joint joint : joints)
			if ("playerdestroy".equals(joint.getUserData()))
				count++;
		return count;
	}

	@Test
	public void headOnTheGroundCrashesChargesAfterThreeSecondsAndContinueRestarts() throws Exception {
		MyGdxGame game = startRiding();
		GameData data = context(game).gameData;
		UserInterface ui = world(game).userInterface;
		Player player = world(game).player;
		assertEquals(2, riderJoints(game));
		headOnGround(game);
		assertTrue(player.getCrash());
		// The joints are removed one frame after the crash is flagged, not in the same frame.
		game.render();
		assertEquals("the rider lets go of the bike", 0, riderJoints(game));
		frames(game, 2.5f);
		assertFalse(ui.crashMenu.isVisible());
		assertEquals(1000, data.dollars, 0);
		frames(game, 1);
		assertTrue(ui.crashMenu.isVisible());
		// After 3.5 s the 100 has been charged: 1000 − 100 = 900.
		assertEquals(900, data.dollars, 0);
		assertEquals(4, data.men);
		assertEquals(1, data.crashes);
		assertTrue(ui.crashMenu.labelCrashInfo.getText().toString().startsWith("$ -100"));

		float height = data.height;
		tap(game, ui.crashMenu.buttonOkCrash);
		assertFalse(ui.crashMenu.isVisible());
		assertFalse(player.getCrash());
		// data.height is read before the tap, and Continue places the back wheel about 5 units
		// above it.
		assertEquals(height + 5, player.bike.backWheel.getY(), 0.5f);
		assertEquals(2, riderJoints(game));
	}

	@Test
	public void aWheelCrashPaysFiftyAndAResetGivesTwoSecondsOfGrace() throws Exception {
		MyGdxGame game = startRiding();
		frames(game, 2.6f);
		Player bot = activeBot(game);
		Player player = world(game).player;
		// A bot set 2 units behind the rider's head hits the rider within two frames.
		bot.setTransform(player.man.head.getX() - 2, player.man.head.getY());
		frames(game, 2 * DELTA);
		assertTrue(player.getCrash());
		// 1000 + 50 for the crashed bot; the player's own crash charge is not taken yet.
		assertEquals(1050, context(game).gameData.dollars, 0);
		assertEquals(1, context(game).gameData.botsCrashed);
		assertEquals("+$ 50", world(game).userInterface.mainInterfaceMenu.labelMessage.getText().toString());

		// 3.5 s passes the 3-second crash delay, so the crash menu is up and can be dismissed.
		frames(game, 3.5f);
		tap(game, world(game).userInterface.crashMenu.buttonOkCrash);
		frames(game, 1);
		// One second after Continue a head on the ground does not crash the rider; 2.5 s after
		// Continue it does.
		headOnGround(game);
		assertFalse(player.getCrash());
		frames(game, 1.5f);
		headOnGround(game);
		assertTrue(player.getCrash());
	}

	@Test
	public void theLastLifeOrTheMoneyEndsTheGameAndBothButtonsGiveAPlayableLevel() throws Exception {
		MyGdxGame game = startRiding();
		GameData data = context(game).gameData;
		UserInterface ui = world(game).userInterface;
		// Only one life is left, so the next crash ends the game.
		data.men = 1;
		headOnGround(game);
		frames(game, 3.5f);
		assertTrue(ui.gameOverMenu.isVisible());
		assertFalse(ui.crashMenu.isVisible());
		assertTrue(ui.gameOverMenu.labelInfo.getText().toString().startsWith("the lives are over"));
		tap(game, ui.gameOverMenu.buttonNewGame);
		assertFalse(ui.gameOverMenu.isVisible());
		assertEquals(1000, data.dollars, 0);
		assertEquals(5, data.men);

		frames(game, 2.5f);
		// Too little money to pay for a crash; the Restart button later restores the 700 of
		// dollarsLevel.
		data.dollars = 50;
		data.dollarsLevel = 700;
		headOnGround(game);
		frames(game, 3.5f);
		assertTrue(ui.gameOverMenu.labelInfo.getText().toString().startsWith("the money ran out"));
		tap(game, ui.gameOverMenu.buttonRestart);
		assertFalse(ui.gameOverMenu.isVisible());
		assertEquals(700, data.dollars, 0);
		assertEquals(5, data.men);
		Player player = world(game).player;
		assertFalse(player.getCrash());
		// Holding accelerate for three seconds must move the bike more than 5 units.
		press(ui.mainInterfaceMenu.accButtonsMenu.buttonAcc);
		frames(game, 3);
		assertTrue("the level is playable", player.getX() > 5);
	}
}
