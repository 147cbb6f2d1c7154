/*
 * Static helpers for Box2D cleanup, 1×1 solid textures and half-screen touch tests. The destroy
 * methods copy joints or bodies into a fresh Array before destroying them, so the world's own
 * lists are not walked while they shrink. Like all Box2D destruction, they must not run inside
 * World.step or a contact callback, where the world is locked.
 */
package com.brisato.motorcycle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class Tools {
	/**
	 * Destroys every joint attached to the body, iterating a copy of the body's joint list, which
	 * each destroyed joint shrinks.
	 */
	public static void DestroyJoints(World world, Body body) {
		Iterator<JointEdge> i = new Array<JointEdge>(body.getJointList()).iterator();
		while (i.hasNext()) {
			world.destroyJoint(i.next().joint);
		}
	}

	public static void DestroyAllJoints(World world) {
		DestroyAllJoints(world, null);
	}

	public static void DestroyAllJoints(World world, Object userData) {
		Array<Joint> joints = new Array<Joint>(world.getJointCount());
		world.getJoints(joints);
		for (Joint joint : joints) {
			// A null userData matches every joint; otherwise only joints whose user data equals it
			// are destroyed.
			if (userData == null || userData.equals(joint.getUserData())) {
				world.destroyJoint(joint);
			}
		}
	}

	public static void DestroyAllBodies(World world) {
		DestroyAllBodies(world, null);
	}

	/**
	 * Destroying a body also removes its fixtures and joints, so joint references held elsewhere
	 * become invalid; a null userData destroys every body.
	 */
	public static void DestroyAllBodies(World world, Object userData) {

		Array<Body> bodies = new Array<Body>(world.getBodyCount());
		world.getBodies(bodies);
		for (Body body : bodies) {
			if (userData == null || userData.equals(body.getUserData())) {
				world.destroyBody(body);
			}
		}
	}

	/**
	 * Returns a new 1×1 texture of the color, for stretching into solid boxes; the pixmap is
	 * disposed once the texture is built from it, and the caller owns the texture and must dispose
	 * it.
	 */
	public static Texture makeTextureBox(Color color) {
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	/**
	 * Same, with the color given as a packed RGBA8888 int.
	 */
	public static Texture makeTextureBox(int color) {
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	public static boolean isLeftTouch(int pointer) {
		boolean result = false;
		if (Gdx.input.isTouched(pointer)) {
			// Integer halving: with a width of 1081 the split is at x 540, and a touch exactly at
			// 540 counts as neither left nor right.
			if (Gdx.input.getX(pointer) < Gdx.graphics.getWidth() / 2) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isRightTouch(int pointer) {
		boolean result = false;
		if (Gdx.input.isTouched(pointer)) {
			if (Gdx.input.getX(pointer) > Gdx.graphics.getWidth() / 2) {
				result = true;
			}
		}
		return result;
	}
}
