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
	public void aCleanLandingAfterAirTimeAndAFlipPays() throws Exception {
		MyGdxGame game = startRiding();
		GameData data = context(game).gameData;
		Player player = world(game).player;
		for (BaseEntity part : new BaseEntity[] { player.bike.backWheel, player.bike.frontWheel, player.bike.frame,
				player.bike.susp, player.man.head, player.man.body, player.man.hand, player.man.arm, player.man.leg,
				player.man.foot })
			part.getBody().setLinearVelocity(5, 25);
		keys.add(Input.Keys.A);
		for (int i = 0; i < 240 && !(player.getAngle() > 5.5f && player.bike.isGroundedFull()); i++) {
			if (player.getAngle() > 5.5f)
				keys.clear();
			game.render();
		}
		assertFalse(player.getCrash());
		assertEquals(1, data.flips);
		assertTrue("air time pays more than the flip's 100", data.dollars > 1100);
		String message = world(game).userInterface.mainInterfaceMenu.labelMessage.getText().toString();
		assertEquals("+$ " + (int) (data.dollars - 1000), message);
		assertTrue(world(game).userInterface.mainInterfaceMenu.labelMessage.isVisible());
		frames(game, 1.1f);
		assertFalse(world(game).userInterface.mainInterfaceMenu.labelMessage.isVisible());
	}
}
