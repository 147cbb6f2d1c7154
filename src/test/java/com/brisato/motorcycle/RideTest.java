/*
 * Drives a started ride through HUD buttons, the shared key set and the drag value. It checks
 * speed, the dials, lean torque, rider pose and a single jump push per takeoff.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.brisato.motorcycle.entities.GameData;
import com.brisato.motorcycle.entities.Player;
import com.brisato.motorcycle.entities.userInterface.MainInterfaceMenu;
import org.junit.Test;

public class RideTest {
	@Test
	public void holdingAccelerateRidesRightBrakingAndNoInputSlowDown() throws Exception {
		MyGdxGame game = startRiding();
		GameData data = context(game).gameData;
		Player player = world(game).player;
		MainInterfaceMenu hud = world(game).userInterface.mainInterfaceMenu;
		float time = data.timeLevel;
		press(hud.accButtonsMenu.buttonAcc);
		frames(game, 1);
		assertEquals("velocity is clamped", 50, player.getVelocity(), 0);
		assertTrue(data.distance > 5);
		assertTrue(data.speed > 30);
		assertEquals(time + 1, data.timeLevel, 0.1f);
		// Each dial maps its value linearly from 135 degrees down over 270. For example, speed 60
		// on the 180 scale gives 135 - 90 = 45, and tacho 40 on the 80 scale gives 135 - 135 = 0.
		assertEquals(135 - data.speed * 270 / 180, hud.speedometer.arrow.getRotation(), 3);
		assertEquals(135 - player.bike.tacho * 270 / 80, hud.tachometer.arrow.getRotation(), 3);
		assertTrue(player.bike.tacho > 20);
		release(hud.accButtonsMenu.buttonAcc);

		frames(game, 0.5f);
		// From the cap of 50, half a second without input leaves about 25, a loss of about 50 per
		// second.
		assertEquals("no input slows down", 25, player.getVelocity(), 1);
		// With the accelerate buttons off, the drag value sets speed instead: a full drag adds
		// about 30 per second, so 25 + 15 = 40 here.
		context(game).useButtonsAcc = false;
		dragX = 1;
		frames(game, 0.5f);
		assertEquals("a drag right accelerates", 25 + 0.5f * 30, player.getVelocity(), 1);
		dragX = 0;
		context(game).useButtonsAcc = true;
		press(hud.accButtonsMenu.buttonDec);
		frames(game, 0.5f);
		// Braking from about 40 for half a second ends at exactly 0 and never goes below it.
		assertEquals("braking stops at 0", 0, player.getVelocity(), 0);
	}

	@Test
	public void leaningDrivesTorqueAndPoseAndHudWheel() throws Exception {
		MyGdxGame game = startRiding();
		Player player = world(game).player;
		MainInterfaceMenu hud = world(game).userInterface.mainInterfaceMenu;
		float center = hud.imageWheel.getX();
		float angle = player.man.body.getAngle();
		keys.add(Input.Keys.D);
		frames(game, 0.6f);
		assertTrue("the rider leans forward", player.man.body.getAngle() < angle - 0.5f);
		assertEquals(-10, player.getTorque(), 0);
		assertEquals(-3 * Math.PI / 8, ((RevoluteJoint) player.man.handJoint).getLowerLimit(), 0.01);
		assertTrue(hud.imageWheel.getX() > center + 0.5f);
		keys.clear();
		// Torque drops to 0 on the first frame after release, so it is set anew each frame rather
		// than held.
		game.render();
		assertEquals(0, player.getTorque(), 0);

		context(game).useButtonsTilt = true;
		// pack lays out the tilt buttons that were just enabled before one of them is pressed.
		hud.tiltButtonsMenu.pack();
		press(hud.tiltButtonsMenu.buttonBack);
		frames(game, 0.6f);
		assertEquals(10, player.getTorque(), 0);
		// Leaning back mirrors the forward case: torque is +10 and the hand limit is a shallower
		// -π/8.
		assertEquals(-Math.PI / 8, ((RevoluteJoint) player.man.handJoint).getLowerLimit(), 0.01);
		assertTrue(hud.imageWheel.getX() < center - 0.5f);
		assertTrue("the rider leans back", player.man.body.getAngle() > angle + 0.3f);
		release(hud.tiltButtonsMenu.buttonBack);
		game.render();
		assertEquals(0, player.getTorque(), 0);
	}

	@Test
	public void jumpPushesTheGroundedBikeUpOncePerTakeoff() throws Exception {
		MyGdxGame game = startRiding();
		Player player = world(game).player;
		press(world(game).userInterface.mainInterfaceMenu.tiltButtonsMenu.buttonJump);
		game.render();
		assertTrue(player.bike.frame.getBody().getLinearVelocity().y > 5);
		// Renders until the bike leaves the ground, so the second press comes while it is in the
		// air.
		while (player.bike.isGroundedPart())
			game.render();
		float vy = player.bike.frame.getBody().getLinearVelocity().y;
		press(world(game).userInterface.mainInterfaceMenu.tiltButtonsMenu.buttonJump);
		game.render();
		// Vertical speed falls between frames, which shows the press in the air added no push.
		assertTrue("no second push in the air", player.bike.frame.getBody().getLinearVelocity().y < vy);
	}
}
