/*
 * Turns Box2D contacts into motorcycle state for each registered player. Fixtures are matched by
 * their String user data, which is the player's tag plus a part name such as "head", "body",
 * "frontWheel" or "backWheel", checked against "ground". A head or body touching the ground or any
 * wheel marks the player crashed through setCrash, which also pays for wheel crashes. A wheel
 * touching the ground sets isGrounded and arms a per-wheel countdown. endContact starts that
 * countdown, update counts it down each frame and clears isGrounded when it expires, and postSolve
 * keeps refilling it while contact continues.
 */
package com.brisato.motorcycle;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.brisato.motorcycle.entities.Player;

import java.util.HashMap;

public class MyContactListener implements ContactListener {

	/**
	 * Registered players keyed by tag; adding a player whose tag is already present replaces the
	 * earlier one, and remove also works by tag.
	 */
	private HashMap<String, Player> players;
	/**
	 * Seconds a wheel still counts as grounded after leaving the ground, and the value each
	 * countdown is refilled to.
	 */
	private float contactDelay = 0.1f;
	private WorldContext context;

	public MyContactListener(WorldContext context) {
		this.context = context;
		players = new HashMap<String, Player>();
	}

	public void add(Player player) {
		players.put(player.getTag(), player);
	}

	public void remove(Player player) {
		players.remove(player.getTag());
	}

	@Override
	public void beginContact(Contact contact) {
		for (Player player : players.values()) {

			// Head and body against the ground use exact user-data matches, so only this player's
			// own parts count.
			if (is(player.getTag() + "head", "ground", contact)) {
				setCrash(player, contact);

			}
			if (is(player.getTag() + "body", "ground", contact)) {
				setCrash(player, contact);
			}
			// Wheel tests match by substring, so a fixture whose data contains "frontWheel" or
			// "backWheel", including another rider's wheel, causes a crash.
			if (isContains(player.getTag() + "head", "frontWheel", contact)) {
				setCrash(player, contact);
			}
			if (isContains(player.getTag() + "body", "backWheel", contact)) {
				setCrash(player, contact);
			}
			if (isContains(player.getTag() + "head", "backWheel", contact)) {
				setCrash(player, contact);
			}
			if (isContains(player.getTag() + "body", "frontWheel", contact)) {
				setCrash(player, contact);
			}

			// Touch-down makes the wheel grounded at once and refills its countdown; the countdown
			// only starts running after endContact.
			if (is(player.getTag() + "frontWheel", "ground", contact)) {
				player.bike.frontWheel.isGrounded = true;
				player.contactFrontDelay = contactDelay;
			}
			if (is(player.getTag() + "backWheel", "ground", contact)) {
				player.bike.backWheel.isGrounded = true;
				player.contactBackDelay = contactDelay;
			}
		}
	}

	/**
	 * Only a player's first crash has effects beyond the flag: both branches test getCrash before
	 * it is set true at the end, so later contacts of a crashed rider add nothing. For the tag
	 * "player" the rider's sound plays on any crash. A crash whose contact has "Wheel" in either
	 * fixture's data also plays it, counts botsCrashed and pays 50 dollars, shown through
	 * showScore.
	 */
	private void setCrash(Player player, Contact contact) {
		if (!player.getCrash() && player.getTag().equals("player")
				&& context.useSound) {
			player.man.soundPlay();
		}

		if (!player.getCrash()) {
			// User data is non-null here because setCrash is only reached after is or isContains
			// returned true, and both reject null user data.
			boolean isWheel = contact.getFixtureA().getUserData().toString()
					.contains("Wheel")
					|| contact.getFixtureB().getUserData().toString()
							.contains("Wheel");
			if (isWheel) {
				if (context.useSound) {
					player.man.soundPlay();
				}
				context.gameData.botsCrashed++;

				context.gameData.dollars += 50;
				context.showScore(50);
			}
		}
		player.setCrash(true);
	}

	@Override
	public void endContact(Contact contact) {
		// Leaving the ground only starts the countdown; isGrounded stays true until update sees it
		// run out.
		for (Player player : players.values()) {

			if (is(player.getTag() + "frontWheel", "ground", contact)) {
				player.contactFrontDelayRun = true;
			}
			if (is(player.getTag() + "backWheel", "ground", contact)) {
				player.contactBackDelayRun = true;
			}
		}
	}

	/**
	 * Null user data on either fixture means no match; the four-argument form then excludes sensor
	 * contacts.
	 */
	public boolean is(String tag1, String tag2, Contact contact) {
		if (contact.getFixtureA().getUserData() == null
				|| contact.getFixtureB().getUserData() == null)
			return false;
		return is(tag1, tag2, contact, false);
	}

	public boolean is(String tag1, String tag2, Contact contact,
			boolean includeSensors) {
		if (!includeSensors) {
			if (contact.getFixtureA().isSensor()
					|| contact.getFixtureB().isSensor())
				return false;
		}
		// Order-independent exact match: tag1 on one fixture and tag2 on the other, in either
		// order.
		return ((tag1.equals(contact.getFixtureA().getUserData()) && tag2
				.equals(contact.getFixtureB().getUserData())) || (tag1
				.equals(contact.getFixtureB().getUserData()) && tag2
				.equals(contact.getFixtureA().getUserData())));
	}

	public boolean isContains(String tag1, String tag2, Contact contact) {
		if (contact.getFixtureA().getUserData() == null
				|| contact.getFixtureB().getUserData() == null)
			return false;
		return isContains(tag1, tag2, contact, false);
	}

	/**
	 * Expects String user data on both fixtures, since they are cast; the three-argument form
	 * screens out nulls first. Matches when one fixture's data contains tag1 and the other's
	 * contains tag2, in either order.
	 */
	public boolean isContains(String tag1, String tag2, Contact contact,
			boolean includeSensors) {
		if (!includeSensors) {
			if (contact.getFixtureA().isSensor()
					|| contact.getFixtureB().isSensor())
				return false;
		}
		return ((((String) contact.getFixtureA().getUserData())
				.contains(tag1) && ((String) contact.getFixtureB()
				.getUserData()).contains(tag2)) || (((String) contact
				.getFixtureB().getUserData()).contains(tag1) && ((String) contact
				.getFixtureA().getUserData()).contains(tag2)));
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	/**
	 * Box2D calls this for touching contacts after each solve, so while a wheel rests on the
	 * ground its countdown is refilled every step and cannot run out, even though the run flag
	 * from an earlier endContact stays set.
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		for (Player player : players.values()) {
			if (is(player.getTag() + "frontWheel", "ground", contact)) {
				player.bike.frontWheel.isGrounded = true;
				player.contactFrontDelay = contactDelay;
			}
			if (is(player.getTag() + "backWheel", "ground", contact)) {
				player.bike.backWheel.isGrounded = true;
				player.contactBackDelay = contactDelay;
			}
		}
	}

	/**
	 * Example with contactDelay 0.1 and delta 1/60: after endContact the delay falls by about
	 * 0.0167 per call and goes below zero after six or seven calls. isGrounded then clears, and
	 * the timer is refilled and stopped for the next contact.
	 */
	public void update(float delta) {
		// a wheel stays grounded for contactDelay seconds after losing contact
		for (Player player : players.values()) {

			if (player.contactBackDelayRun)
				player.contactBackDelay -= delta;

			if (player.contactBackDelay < 0.0f) {
				player.bike.backWheel.isGrounded = false;
				player.contactBackDelayRun = false;
				player.contactBackDelay = contactDelay;
			}
			if (player.contactFrontDelayRun)
				player.contactFrontDelay -= delta;

			if (player.contactFrontDelay < 0.0f) {
				player.bike.frontWheel.isGrounded = false;
				player.contactFrontDelayRun = false;
				player.contactFrontDelay = contactDelay;
			}
		}

	}

}
