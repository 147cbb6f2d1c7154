/*
 * Launches the whole rider upward twice on a seeded track and holds A until the angle passes one
 * turn, then two. Each time it checks that the landing causes no crash, that the flip is counted,
 * that more than 100 dollars are paid, and that the payout message is shown and then hidden within
 * about a second.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.brisato.motorcycle.entities.BaseEntity;
import com.brisato.motorcycle.entities.GameData;
import com.brisato.motorcycle.entities.Player;
import org.junit.Test;

public class AirAndFlipsTest {
	@Test
	public void eachCleanLandingAfterAirTimeAndAFlipPays() throws Exception {
		MyGdxGame game = startRiding();
		GameData data = context(game).gameData;
		Player player = world(game).player;
		for (int flips = 1; flips <= 2; flips++) {
			float dollars = data.dollars;
			// For flips = 1 this is 2π − 0.8 ≈ 5.48 rad; A is released once the angle is past it,
			// and the loop ends on full ground contact.
			float turned = flips * (float) (2 * Math.PI) - 0.8f;
			// Every body of bike and rider gets the same velocity, so all of them rise together.
			for (BaseEntity part : new BaseEntity[] { player.bike.backWheel, player.bike.frontWheel, player.bike.frame,
					player.bike.susp, player.man.head, player.man.body, player.man.hand, player.man.arm, player.man.leg,
					player.man.foot })
				part.getBody().setLinearVelocity(5, 25);
			keys.add(Input.Keys.A);
			// At most 240 frames, four seconds at 1/60 s each, so a missed landing fails the
			// asserts instead of hanging.
			for (int i = 0; i < 240 && !(player.getAngle() > turned && player.bike.isGroundedFull()); i++) {
				if (player.getAngle() > turned)
					keys.clear();
				game.render();
			}
			assertFalse(player.getCrash());
			assertEquals(flips, data.flips);
			assertTrue("air time pays more than the flip's 100", data.dollars - dollars > 100);
			String message = world(game).userInterface.mainInterfaceMenu.labelMessage.getText().toString();
			assertEquals("+$ " + (int) (data.dollars - dollars), message);
			assertTrue(world(game).userInterface.mainInterfaceMenu.labelMessage.isVisible());
			// 1.1 s of frames is enough for the message to be hidden again.
			frames(game, 1.1f);
			assertFalse(world(game).userInterface.mainInterfaceMenu.labelMessage.isVisible());
		}
	}
}
