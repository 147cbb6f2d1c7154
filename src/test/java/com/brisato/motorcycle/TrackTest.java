/*
 * Rides while the ground streams in and checks on every frame which bricks exist and that the
 * minimap draws one line for each of them. It then checks how a brick clamps its size at the level
 * end and the ranges of random templates.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.brisato.motorcycle.entities.ground.Brick;
import com.brisato.motorcycle.entities.ground.Template;
import com.brisato.motorcycle.entities.ground.Terrain;
import org.junit.Test;

import java.util.Random;

public class TrackTest {
	@Test(timeout = 20000)
	public void bricksReachAheadToTheLevelEndAreRemovedBehindAndMakeTheMinimap() throws Exception {
		MyGdxGame game = startRiding();
		Terrain terrain = world(game).staticWorld.terrain;
		OrthographicCamera camera = context(game).camera;
		Brick first = terrain.bricks.get(0);
		final int[] minimapLines = { 0 };
		context(game).shapeRenderer = new ShapeRenderer() {
			public void rectLine(float x1, float y1, float x2, float y2, float width) {
				minimapLines[0]++;
				super.rectLine(x1, y1, x2, y2, width);
			}
		};
		// Setting remaining to 60 puts the level end at x = 60, which the last brick may not pass.
		context(game).gameData.remaining = 60;
		press(world(game).userInterface.mainInterfaceMenu.accButtonsMenu.buttonAcc);
		for (int i = 0; i < 2 * 60; i++) {
			minimapLines[0] = 0;
			game.render();
			float last = Float.NEGATIVE_INFINITY;
			for (Brick brick : terrain.bricks) {
				last = Math.max(last, brick.getX());
				// No brick may remain more than a viewport width plus 7 behind the camera centre.
				assertTrue(brick.getX() > camera.position.x - camera.viewportWidth - 6 - 1);
			}
			assertTrue(last <= context(game).gameData.remaining);
			// Ahead, bricks reach to within 1 of whichever is nearer: 1.5 viewport widths past the
			// camera centre, or the level end.
			assertTrue(last >= Math.min(camera.position.x + camera.viewportWidth * 1.5f, context(game).gameData.remaining) - 1);
			assertEquals(terrain.bricks.size(), minimapLines[0]);
		}
		assertFalse(terrain.bricks.contains(first));
	}

	@Test
	public void brickSizing() throws Exception {
		MyGdxGame game = start();
		context(game).gameData.remaining = 100;
		Terrain terrain = world(game).staticWorld.terrain;
		Brick brick = terrain.getNewBrick();
		// From (97, 2) a width of 6 would pass x = 100, so the width is cut to 3 while the height
		// of 1 is kept.
		assertEquals("clamped to the level's end", new Vector2(100, 3), brick.setNextBrick(6, 1, new Vector2(97, 2)));
		assertEquals(3, brick.getWidth(), 0);
		Vector2 end = new Vector2(99.5f, 0);
		// With 0.5 left, which is under 1, the very same start vector object is returned.
		assertSame("less than 1 left", end, brick.setNextBrick(6, 1, end));

		brick = terrain.getNewBrick();
		// Tiny sizes grow to 0.05. On this brick, a height that is too small becomes -0.05 on the
		// first call and +0.05 on the next.
		assertEquals(new Vector2(10.05f, -0.05f), brick.setNextBrick(0.01f, 0.01f, new Vector2(10, 0)));
		assertEquals("flat bricks alternate", new Vector2(12, 0.05f), brick.setNextBrick(2, 0, new Vector2(10, 0)));
	}

	@Test
	public void randomTemplateCountsAndSizes() throws Exception {
		WorldContext context = context(start());
		context.random = new Random(7);
		for (int countMax : new int[] { 2, 11, 20 }) {
			for (int i = 0; i < 100; i++) {
				Template template = Template.getRandom(context, countMax, 10, 4);
				// Counts run from countMax / 2 up to twice that less one: 1 to 1 for 2, 5 to 9 for
				// 11, and 10 to 19 for 20.
				assertTrue(template.size() >= countMax / 2 && template.size() <= countMax / 2 * 2 - 1);
				for (Vector2 brick : template) {
					assertTrue(brick.x >= 1 && brick.x < 10);
					assertTrue(brick.y >= -2 && brick.y < 2);
				}
			}
		}
	}
}
