package com.brisato.motorcycle;

import static org.junit.Assert.assertNull;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brisato.motorcycle.abstr.IActivityRequestHandler;
import com.brisato.motorcycle.desktop.NoAdsRequestHandler;
import com.brisato.motorcycle.entities.Player;
import com.brisato.motorcycle.entities.WorldGame;
import com.brisato.motorcycle.entities.ai.BotsGenerator;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Builds the game as the desktop launcher does, on the headless backend, and drives it frame by
 * frame on the test's thread: a GL that does nothing, a 960x540 screen, keys that a test holds,
 * and a preferences folder of the test's own.
 */
public class GameTestSupport {
	public static final float DELTA = 1 / 60f;
	public static final Set<Integer> keys = new HashSet<Integer>();
	/** A drag of pointer 0 to the right by this many pixels a frame; 0 is no touch. */
	public static int dragX;

	public static String newPreferencesFolder() throws Exception {
		// A fresh folder per test keeps saved games of one test out of another.
		File dir = Files.createTempDirectory(Paths.get("target"), "prefs").toFile();
		// The folder is given relative to the home folder, with a trailing slash, as the
		// preferences path is read that way.
		return Paths.get(System.getProperty("user.home")).relativize(dir.getAbsoluteFile().toPath()) + "/";
	}

	public static MyGdxGame start() throws Exception {
		return start(newPreferencesFolder(), new NoAdsRequestHandler());
	}

	public static MyGdxGame start(String preferences, IActivityRequestHandler handler) {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative interval starts no render loop; the tests call render themselves.
		config.renderInterval = -1;
		config.preferencesDirectory = preferences;
		// The empty listener only sets up the backend's Gdx fields; MyGdxGame is created and
		// driven by hand below.
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		// Each GL call returns a fixed default; int results are 1, so handles are non-zero, and
		// compile and link status read 1, so shaders count as built.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS))
						((IntBuffer) args[2]).put(0, 1);
					Class<?> type = method.getReturnType();
					if (type == int.class)
						return 1;
					if (type == boolean.class)
						return false;
					if (type == float.class)
						return 0f;
					return type == String.class ? "" : null;
				});
		// A fixed screen and 1/60 s frames turn seconds into frame counts: 2.5 s is about 150
		// frames.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() {
				return 960;
			}

			public int getHeight() {
				return 540;
			}

			public float getDeltaTime() {
				return DELTA;
			}
		};
		// A tap shows as pressed for no longer than its touch.
		ClickListener.visualPressedDuration = 0;
		// keys and dragX are static, so each start clears what an earlier test left.
		keys.clear();
		dragX = 0;
		Gdx.input = new MockInput() {
			public boolean isKeyPressed(int key) {
				return keys.contains(key);
			}

			public boolean isTouched(int pointer) {
				// A touch exists only while dragX is non-zero.
				return pointer == 0 && dragX != 0;
			}

			public int getDeltaX(int pointer) {
				return pointer == 0 ? dragX : 0;
			}
		};
		MyGdxGame game = new MyGdxGame(handler);
		game.create();
		return game;
	}

	public static void frames(MyGdxGame game, float seconds) {
		for (int i = 0; i < seconds / DELTA; i++)
			game.render();
	}

	/** Restarts the level on a seeded track from the menu the game starts with, and waits out the start delay. */
	public static MyGdxGame startRiding() throws Exception {
		return startRiding(start());
	}

	public static MyGdxGame startRiding(MyGdxGame game) {
		game.render();
		context(game).random = new Random(3);
		tap(game, world(game).userInterface.mainMenu.buttonRestart);
		frames(game, 2.5f);
		return game;
	}

	private static Vector2 screenPoint(Actor actor, float x, float y) {
		// The stage has y up and the screen y down; stageToScreenCoordinates turns one into the
		// other.
		return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
	}

	private static Vector2 screenPoint(Actor actor) {
		return screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
	}

	public static void press(Actor actor) {
		Vector2 point = screenPoint(actor);
		// No frame follows, so the press holds until release.
		actor.getStage().touchDown((int) point.x, (int) point.y, 0, 0);
	}

	public static void release(Actor actor) {
		Vector2 point = screenPoint(actor);
		actor.getStage().touchUp((int) point.x, (int) point.y, 0, 0);
	}

	/** A tap as a touch gives it: down and up on the actor's centre, then a frame. */
	public static void tap(MyGdxGame game, Actor actor) {
		tap(game, actor, actor.getWidth() / 2, actor.getHeight() / 2);
	}

	/** A tap at a point of the actor, in its own coordinates. */
	public static void tap(MyGdxGame game, Actor actor, float x, float y) {
		Vector2 point = screenPoint(actor, x, y);
		actor.getStage().touchDown((int) point.x, (int) point.y, 0, 0);
		actor.getStage().touchUp((int) point.x, (int) point.y, 0, 0);
		// The frame lets the tap's effect run before the test checks it.
		game.render();
	}

	public static WorldContext context(MyGdxGame game) {
		return game.game.context;
	}

	public static WorldGame world(MyGdxGame game) {
		return game.game.worldGame;
	}

	/** Lays a brick of the track through the rider's head, as if the rider fell on it. */
	public static void headOnGround(MyGdxGame game) {
		Vector2 head = world(game).player.man.head.getPosition();
		// The brick starts half a unit left of the head, at head height.
		world(game).staticWorld.terrain.getNewBrick().setNextBrick(1, 0.1f, new Vector2(head.x - 0.5f, head.y));
		game.render();
	}

	/** The one AI rider on the track, or null. */
	public static Player activeBot(MyGdxGame game) throws Exception {
		Player active = null;
		for (Player bot : bots(game)) {
			if (bot.isActivated()) {
				assertNull("one bot at a time", active);
				active = bot;
			}
		}
		return active;
	}

	/** The AI riders, which the game keeps to itself. */
	@SuppressWarnings("unchecked")
	public static Collection<Player> bots(MyGdxGame game) throws Exception {
		// Private fields are read by name: renaming bots in WorldGame or players in BotsGenerator
		// fails only when the tests run.
		Field bots = WorldGame.class.getDeclaredField("bots");
		bots.setAccessible(true);
		Field players = BotsGenerator.class.getDeclaredField("players");
		players.setAccessible(true);
		return ((Map<String, Player>) players.get(bots.get(world(game)))).values();
	}
}
