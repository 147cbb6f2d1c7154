/*
 * Follows one bot on a seeded track. No bot is active before 5 s. Then one appears behind the
 * start point, and the start point moves 6 units back. The bot rides at a speed that drops the
 * farther it is ahead of the camera, and once it passes the player the player's position becomes
 * 11. Later the test checks that the player's minimap icon is drawn once beside the crashed bot,
 * and that a bot moved past the last brick is deactivated and parked near x = -10.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.brisato.motorcycle.entities.Player;
import com.brisato.motorcycle.entities.ground.Terrain;
import com.brisato.motorcycle.entities.userInterface.StylePack;
import org.junit.Test;

import java.util.Random;

public class BotsTest {
	@Test
	public void aBotStartsBehindTheTrackRidesPassesThePlayerAndIsParkedOffTheTrack() throws Exception {
		MyGdxGame game = start();
		game.render();
		context(game).random = new Random(3);
		tap(game, world(game).userInterface.mainMenu.buttonRestart);
		Terrain terrain = world(game).staticWorld.terrain;
		frames(game, 4.9f);
		assertNull(activeBot(game));
		Vector2 start = terrain.getStartPoint();
		frames(game, 0.2f);
		Player bot = activeBot(game);
		assertEquals(start.x - 6, terrain.getStartPoint().x, 0.01f);
		assertTrue(bot.getX() < start.x);
		OrthographicCamera camera = context(game).camera;
		// With the bot at the camera's centre the expected speed is 30 + 10 = 40; at 1.5 viewport
		// widths ahead of the camera it falls to 10.
		assertEquals("the AI's speed", 30 * (1 - (bot.getX() - camera.position.x) / (camera.viewportWidth * 1.5f)) + 10,
				bot.getVelocity(), 1);

		// At most three seconds of frames, until the bot's x reaches the player's; one more frame
		// runs before the position is read.
		for (int i = 0; i < 180 && bot.getX() < world(game).player.getX(); i++)
			game.render();
		game.render();
		assertEquals(11, context(game).gameData.position);

		// The bot rode into the player; once the player is back, the bot crashes.
		final int[] icons = { 0 };
		// A batch subclass installed in the context counts draws of the bike icon region and
		// passes every draw on to the real batch.
		context(game).batch = new PolygonSpriteBatch() {
			public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
					float height, float scaleX, float scaleY, float rotation) {
				if (region == StylePack.textureBike.getRegion())
					icons[0]++;
				super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
			}
		};
		// 3.1 s covers the 3-second wait before the crash menu appears, the same timing that
		// CrashTest checks.
		frames(game, 3.1f);
		tap(game, world(game).userInterface.crashMenu.buttonOkCrash);
		bot.setCrash(true);
		icons[0] = 0;
		game.render();
		assertTrue(bot.isActivated() && bot.getCrash() && !world(game).player.getCrash());
		assertEquals("the player's minimap icon beside the crashed bot", 1, icons[0]);

		// Putting the bot past the last brick takes it off the track on the next frame.
		bot.setTransform(terrain.lastBrickPoint.x + 5, 0);
		game.render();
		assertFalse(bot.isActivated());
		assertEquals(-10, bot.getX(), 0.5f);
	}
}
