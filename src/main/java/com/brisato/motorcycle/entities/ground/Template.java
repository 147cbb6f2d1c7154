/*
 * A list of steps, each holding the width and height change of one brick, which Terrain passes in
 * order to Brick.setNextBrick. The getRockN factories build fixed shapes, several followed by a
 * random tail whose length grows with the level. getRandom creates purely random steps, and
 * setScale returns a scaled copy without changing the original.
 */
package com.brisato.motorcycle.entities.ground;

import com.badlogic.gdx.math.Vector2;
import com.brisato.motorcycle.WorldContext;

import java.util.ArrayList;
import java.util.Random;

public class Template extends ArrayList<Vector2> {

	/**
	 * Four 2-wide steps that rise 2 and 0.2, then fall 0.2 and 2, followed by level + 10 as the
	 * random count bound.
	 */
	public static Template getRock1(WorldContext context, float scale) {
		Template fixedBricks = new Template();
		fixedBricks.add(new Vector2(2.0f, 2.0f));
		fixedBricks.add(new Vector2(2.0f, 0.2f));
		fixedBricks.add(new Vector2(2.0f, -0.2f));
		fixedBricks.add(new Vector2(2.0f, -2.0f));
		fixedBricks.addAll(getRandom(context, (context.gameData.level) + 10, 2.0f, 2.0f));
		return fixedBricks.setScale(scale);
	}

	/**
	 * Fixed steps only: heights 1, -3, -1, 1, 3 give a net rise of 1 over a total width of 17.
	 */
	public static Template getRock2(WorldContext context, float scale) {
		Template fixedBricks = new Template();
		fixedBricks.add(new Vector2(3.0f, 1.0f));
		fixedBricks.add(new Vector2(4.0f, -3.0f));
		fixedBricks.add(new Vector2(3.0f, -1.0f));
		fixedBricks.add(new Vector2(3.0f, 1.0f));
		fixedBricks.add(new Vector2(4.0f, 3.0f));
		return fixedBricks.setScale(scale);
	}

	public static Template getRock3(WorldContext context, float scale) {
		Template fixedBricks = new Template();
		fixedBricks.add(new Vector2(3.0f, 2.00f));
		// The negative width reaches Brick unchanged, so this step ends 1 unit left of where it
		// starts.
		fixedBricks.add(new Vector2(-1.0f, -2.0f));
		fixedBricks.add(new Vector2(2.0f, 0.0f));
		fixedBricks.addAll(getRandom(context, (context.gameData.level * 2) + 30, 2.0f, 2.0f));
		return fixedBricks.setScale(scale);
	}

	public static Template getRock4(WorldContext context, float scale) {
		Template fixedBricks = new Template();
		fixedBricks.add(new Vector2(3.0f, 2.00f));
		fixedBricks.add(new Vector2(2.0f, -3.0f));
		fixedBricks.addAll(getRandom(context, (int) (context.gameData.level * 1.5f) + 20, 2.0f, 2.0f));
		// The final rise of 3 comes after the random tail.
		fixedBricks.add(new Vector2(2.0f, 3.0f));
		return fixedBricks.setScale(scale);
	}

	public static Template getRock5(WorldContext context, float scale) {
		Template fixedBricks = new Template();
		fixedBricks.add(new Vector2(3.0f, 2.0f));
		fixedBricks.add(new Vector2(2.0f, 2.0f));
		fixedBricks.add(new Vector2(-2.0f, -2.0f));
		fixedBricks.add(new Vector2(-3.0f, -2.0f));
		fixedBricks.addAll(getRandom(context, (context.gameData.level * 2) + 30, 2.0f, 2.0f));
		// The random tail ends with a flat run 6 wide.
		fixedBricks.add(new Vector2(6.0f, 0.0f));
		return fixedBricks.setScale(scale);
	}

	public static Template getRock6(WorldContext context, float scale) {
		Template fixedBricks = new Template();
		fixedBricks.add(new Vector2(3.0f, 2.0f));
		fixedBricks.add(new Vector2(2.0f, 2.0f));
		fixedBricks.addAll(getRandom(context, context.gameData.level + 10, 2.0f, 2.0f));
		return fixedBricks.setScale(scale);
	}

	public static Template getRock7(WorldContext context, float scale) {
		Template fixedBricks = new Template();
		fixedBricks.add(new Vector2(-2.0f, -2.0f));
		fixedBricks.add(new Vector2(-2.0f, -3.0f));
		fixedBricks.addAll(getRandom(context, (int) (context.gameData.level * 1.5f) + 20, 2.0f, 2.0f));
		fixedBricks.add(new Vector2(6.0f, 0.0f));
		return fixedBricks.setScale(scale);
	}

	public static Template getRock8(WorldContext context, float scale) {
		Template fixedBricks = new Template();
		fixedBricks.add(new Vector2(2.0f, 1.0f));
		fixedBricks.add(new Vector2(-2.0f, -2.0f));

		fixedBricks.add(new Vector2(-2.0f, -3.0f));
		fixedBricks.add(new Vector2(0.1f, -3.0f));
		fixedBricks.add(new Vector2(1.0f, -2.0f));
		fixedBricks.add(new Vector2(2.0f, -2.0f));
		// This factory has the longest random bound, 3 × level + 50.
		fixedBricks.addAll(getRandom(context, 3 * context.gameData.level + 50, 2.0f, 2.0f));
		fixedBricks.add(new Vector2(6.0f, 0.0f));
		return fixedBricks.setScale(scale);
	}

	public static Template getRock9(WorldContext context, float scale) {
		Template fixedBricks = new Template();
		fixedBricks.add(new Vector2(3.0f, 3.00f));
		// A drop of 13 followed by a rise of 10 and the first step's 3 gives a net height change
		// of 0.
		fixedBricks.add(new Vector2(5.0f, -13.0f));
		fixedBricks.add(new Vector2(5.0f, 10.00f));
		return fixedBricks.setScale(scale);
	}

	/**
	 * Default bounds: count bound level + 10, widths up to 10, heights within ±2.5.
	 */
	public static Template getRandom(WorldContext context) {
		return getRandom(context, context.gameData.level + 10, 10.0f, 5f);
	}
	
	public static Template getRandom(WorldContext context, int countMax, float width, float height) {

		// The count lies between countMax/2 and 2 × (countMax/2) - 1; for example, countMax 11
		// gives 5 to 9. countMax must be at least 2, because nextInt rejects a zero bound.
		int count = context.random.nextInt(countMax/2) + ((countMax/2));
		Template fixedBricks = new Template();
		for (int i = 0; i < count; i++) {
			Vector2 randomV = getRandomV(context.random);
			// With width 2 and height 2, each step is 0.2 to 2 wide and -1 to 1 high.
			fixedBricks.add(new Vector2(randomV.x * width, randomV.y * height));
		}
		return fixedBricks;
	}

	/**
	 * Each vector is copied before scaling, so the templates stored by TemplateGenerator keep
	 * their original values.
	 */
	public Template setScale(float scale) {
		Template fixedBricks = new Template();
		for (Vector2 brick : this) {
			fixedBricks.add(brick.cpy().scl(scale));
		}
		return fixedBricks;
	}

	private static Vector2 getRandomV(Random random) {
		// Height factor in [-0.5, 0.5) and width factor in [0.1, 1.0); the minimum width of 0.1
		// keeps each step moving forward.
		float h = (random.nextFloat() - 0.5f);
		float x = ((random.nextFloat() * 0.9f)+0.1f);
		return new Vector2(x, h);
	}

}
