/*
 * Game state that the rest of the program reads through public fields: the Box2D world, camera,
 * batches and renderers, the contact listener, and GameData plus settings, both backed by the
 * "motorcycle" Preferences. The constructor loads settings and saved progress, queues the engine
 * sound in the AssetManager and registers the contact listener. update runs once per frame: it
 * advances the listener's wheel timers and steps physics unless a start delay or pause holds it.
 * It also draws debug output and syncs music and engine sound, and when not paused it updates
 * flight and flip scoring, the camera and level progress. worldGame must be set before update is
 * first called, because update dereferences it on every call.
 */
package com.brisato.motorcycle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.brisato.motorcycle.abstr.IActivityRequestHandler;
import com.brisato.motorcycle.entities.GameData;
import com.brisato.motorcycle.entities.WorldGame;

import java.util.Random;

public class WorldContext {

	public World world;

	public ShapeRenderer shapeRenderer;
	public OrthographicCamera camera;
	public PolygonSpriteBatch batch;
	public float ppmX;
	public float ppmY;
	public AssetManager assetManager;

	public boolean debug = false;
	public boolean menuIsVisible = false;
	/**
	 * Recomputed from menuIsVisible at the start of every update, so any other write is
	 * overwritten on the next frame.
	 */
	public boolean isPause;
	public boolean gameOver = false;
	public boolean useSound = true;
	public boolean useButtonsTilt = false;
	public boolean useMusic = true;
	public boolean useButtonsAcc = true;
	public boolean disableTextures = false;
	public IActivityRequestHandler requestHandler;
	private Box2DDebugRenderer renderer;
	public MyContactListener listener;
	public Random random;
	private float flyTime;
	private float scoreScale = 10.0f;
	public GameData gameData;
	private float timerMessage;
	private boolean displayMessage;
	public WorldGame worldGame;
	private Preferences pref;
	/**
	 * Set true to advance physics by one step while paused; update clears it after that step.
	 */
	public boolean isStep;
	/**
	 * Flips completed in the current airborne run; moved into gameData.flips on a paid landing and
	 * cleared on a crash.
	 */
	public int flipsCounter;
	/**
	 * True once the rotation has reached about half a turn, arming the next flip count.
	 */
	private boolean flip;
	/**
	 * Seconds left before physics starts, counted down from startDelay.
	 */
	private float timerStart;
	public String musicPath = "";
	private float startDelay = 2.0f;
	/**
	 * Flight score earned in the current frame, added to scoreByFlip while the player has not
	 * crashed.
	 */
	private float score;
	/**
	 * Pending in-air reward from flight time and flips, paid into dollars on a full landing.
	 */
	private float scoreByFlip;

	public WorldContext(IActivityRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
		assetManager = new AssetManager();
		loadAssetManager(assetManager);

		// gameData and pref must exist before getState and getSettings read into them; the current
		// field values serve as defaults for keys never saved.
		gameData = new GameData();
		pref = Gdx.app.getPreferences("motorcycle");
		getState();
		getSettings();
		timerStart = startDelay;
		random = new Random();
		renderer = new Box2DDebugRenderer();
		// Gravity of −30 along y; the second argument turns off body sleeping.
		world = new World(new Vector2(0, -30), false);
		batch = new PolygonSpriteBatch();
		camera = new OrthographicCamera();
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setColor(Color.GREEN);
		// The listener needs this context for the sound setting, gameData and showScore.
		listener = new MyContactListener(this);
		world.setContactListener(listener);
	}

	private void loadAssetManager(AssetManager assetManager) {
		assetManager.load("motor.wav", Sound.class);
	}

	public void getSettings() {
		useMusic = pref.getBoolean("useMusic", useMusic);
		useSound = pref.getBoolean("useSound", useSound);
		// Stored keys differ from field names: "useGravity" holds useButtonsTilt and "useDrag"
		// holds useButtonsAcc; saveSettings writes the same keys, so the values round-trip.
		useButtonsTilt = pref.getBoolean("useGravity", useButtonsTilt);
		useButtonsAcc = pref.getBoolean("useDrag", useButtonsAcc);
		disableTextures = pref.getBoolean("disableTextures", disableTextures);
		musicPath = pref.getString("musicPath", musicPath);

	}

	/**
	 * Writes the settings and flushes them, so the next start reads them back.
	 */
	public void saveSettings() {
		pref.putBoolean("useMusic", useMusic);
		pref.putBoolean("useSound", useSound);
		pref.putBoolean("useGravity", useButtonsTilt);
		pref.putBoolean("useDrag", useButtonsAcc);
		pref.putBoolean("disableTextures", disableTextures);
		pref.putString("musicPath", musicPath);
		pref.flush();

	}

	/**
	 * Key strings here, in getState and in resetState must match exactly, including "remaning", or
	 * saved values are read back as defaults.
	 */
	public void saveState() {
		pref.putFloat("score", gameData.score);
		pref.putFloat("scoreMax", gameData.scoreMax);
		pref.putFloat("distance", gameData.distance);
		pref.putFloat("dollars", gameData.dollars);
		pref.putFloat("gas", gameData.gas);
		pref.putFloat("height", gameData.height);
		pref.putFloat("remaning", gameData.remaining);
		pref.putInteger("level", gameData.level);
		pref.putInteger("men", gameData.men);
		pref.putFloat("dollarsLevel", gameData.dollarsLevel);
		pref.putFloat("timeLevel", gameData.timeLevel);
		pref.putFloat("distanceCrash", gameData.distanceCrash);
		pref.putFloat("dollarsCrash", gameData.dollarsCrash);
		pref.putInteger("flips", gameData.flips);
		pref.putInteger("flipsTotal", gameData.flipsTotal);
		pref.putInteger("crashes", gameData.crashes);
		pref.putInteger("crashesTotal", gameData.crashesTotal);
		pref.flush();
	}

	public void getState() {
		gameData.scoreMax = pref.getFloat("scoreMax", gameData.scoreMax);
		gameData.score = pref.getFloat("score", gameData.score);
		gameData.distance = pref.getFloat("distance", gameData.distance);
		gameData.dollars = pref.getFloat("dollars", gameData.dollars);
		// Stored gas is not read back: each start begins with 5, whatever saveState wrote.
		gameData.gas = 5;
		gameData.height = pref.getFloat("height", gameData.height);
		gameData.remaining = pref.getFloat("remaning", gameData.remaining);
		gameData.level = pref.getInteger("level", gameData.level);
		gameData.men = pref.getInteger("men", gameData.men);
		gameData.timeLevel = pref.getFloat("timeLevel", gameData.timeLevel);
		gameData.dollarsLevel = pref
				.getFloat("dollarsLevel", gameData.dollarsLevel);
		gameData.dollarsCrash = pref
				.getFloat("dollarsCrash", gameData.dollarsCrash);
		gameData.distanceCrash = pref.getFloat("distanceCrash",
				gameData.distanceCrash);
		gameData.flips = pref.getInteger("flips", gameData.flips);
		gameData.flipsTotal = pref.getInteger("flipsTotal", gameData.flipsTotal);
		gameData.crashes = pref.getInteger("crashes", gameData.crashes);
		gameData.crashesTotal = pref
				.getInteger("crashesTotal", gameData.crashesTotal);

	}

	/**
	 * Writes starting values for a new career, flushes them, then reads them back into gameData.
	 * scoreMax is neither written nor reloaded, so the best score survives a reset. Ends by
	 * restarting the start delay.
	 */
	public void resetState() {
		pref.putFloat("score", 0);
		pref.putFloat("distance", 0);
		pref.putFloat("dollars", 1000);
		pref.putFloat("gas", 5);
		pref.putFloat("height", 0);
		pref.putFloat("remaning", 100);
		pref.putInteger("level", 1);
		pref.putInteger("men", 3);
		pref.putFloat("timeLevel", 0);
		pref.putFloat("dollarsLevel", 1000);
		pref.putFloat("dollarsCrash", 1000);
		pref.putFloat("distanceCrash", 0);
		pref.putInteger("flips", 0);
		pref.putInteger("flipsTotal", 0);
		pref.putInteger("crashes", 0);
		pref.putInteger("crashesTotal", 0);
		pref.flush();

		gameData.score = pref.getFloat("score", gameData.score);
		gameData.distance = pref.getFloat("distance", gameData.distance);
		gameData.dollars = pref.getFloat("dollars", gameData.dollars);
		gameData.gas = pref.getFloat("gas", gameData.gas);
		gameData.height = pref.getFloat("height", gameData.height);
		gameData.remaining = pref.getFloat("remaning", gameData.remaining);
		gameData.level = pref.getInteger("level", gameData.level);
		gameData.men = pref.getInteger("men", gameData.men);
		gameData.timeLevel = pref.getFloat("timeLevel", gameData.timeLevel);
		gameData.dollarsLevel = pref
				.getFloat("dollarsLevel", gameData.dollarsLevel);
		gameData.dollarsCrash = pref
				.getFloat("dollarsCrash", gameData.dollarsCrash);
		gameData.distanceCrash = pref.getFloat("distanceCrash",
				gameData.distanceCrash);
		gameData.flips = pref.getInteger("flips", gameData.flips);
		gameData.flipsTotal = pref.getInteger("flipsTotal", gameData.flipsTotal);
		gameData.crashes = pref.getInteger("crashes", gameData.crashes);
		gameData.crashesTotal = pref
				.getInteger("crashesTotal", gameData.crashesTotal);

		setStartDelay();
	}

	public void setStartDelay() {
		timerStart = startDelay;
	}

	public boolean isStartDelay() {
		return (timerStart > 0.0f);
	}

	public void update(float delta) {
		// Runs even while paused, so a wheel countdown started by endContact still expires.
		listener.update(delta);
		isPause = menuIsVisible;

		// Physics waits for the start delay, and while paused it advances only when isStep asks
		// for a single step. Each step uses the frame's delta with 50 velocity and 50 position
		// iterations.
		if (!isStartDelay()) {
			if ((!isPause) || isStep) {
				world.step(delta, 50, 50);
				isStep = false;
			}
		}

		// Stops once just below zero; with startDelay 2 and delta 1/60, about 120 frames pass
		// before the first step.
		if (timerStart >= 0.0f)
			timerStart -= delta;

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		renderer.render(world, camera.combined);
		renderer.setDrawBodies(true);

		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(1.0f, 1.0f, 0.0f, 1.0f);
		worldGame.userInterface.drawDebug(shapeRenderer);
		shapeRenderer.end();
		// Music follows useMusic every frame, so toggling the setting takes effect on the next
		// update.
		if (worldGame.userInterface.music != null) {
			if (useMusic) {
				if (!worldGame.userInterface.music.isPlaying())
					worldGame.userInterface.music.play();
			} else {
				if (worldGame.userInterface.music.isPlaying())
					worldGame.userInterface.music.stop();
			}
		}
		// While paused, scoring, camera and level progress freeze and the engine sound is muted.
		// After unpausing it restarts once sound is enabled and the start delay has passed.
		if (!isPause) {
			if (useSound && (!worldGame.player.bike.isPlaying)
					&& !isStartDelay()) {
				worldGame.player.bike.play();
			}
			updateScore(delta);

			updateCameraPosition();

			updateGameData(delta);
		} else {
			if (worldGame.player.bike.isPlaying) {
				worldGame.player.bike.mute();
			}
		}
	}

	/**
	 * When distance passes remaining, the level is complete. The reward scales as 500 / position
	 * plus profit times remaining / timeLevel, with negative results clamped to 0.
	 */
	private void updateGameData(float delta) {
		// Distance, height and gas follow the rider only until a crash and then keep their last
		// values; speed is still updated afterwards.
		if (!worldGame.player.getCrash()) {
			gameData.timeLevel += delta;

			gameData.distance = worldGame.player.man.getX();
			gameData.height = worldGame.player.man.getY();
			gameData.gas = worldGame.player.bike.gasoline;
			scoreByFlip+=score;
		}
		gameData.speed = worldGame.player.bike.getSpeed();

		if (gameData.distance > gameData.remaining) {
			gameData.dollars += 500 / gameData.position;
			// Example: after the finishing bonus, dollars 1400 against dollarsLevel 1000, with
			// remaining 100 and timeLevel 40, gives scoreAdd 400 × 100 / 40 = 1000.
			float scoreAdd = ((gameData.dollars - gameData.dollarsLevel)
					* gameData.remaining / gameData.timeLevel);
			if (scoreAdd < 0)
				scoreAdd = 0;
			gameData.score += scoreAdd;
			gameData.scoreMax = (gameData.score > gameData.scoreMax) ? gameData.score
					: gameData.scoreMax;
			worldGame.userInterface.nextLevel(scoreAdd);
		}
	}

	public void updateCameraPosition() {
		// The camera follows the player vertically and sits a quarter viewport width to its right,
		// so the player appears left of center with more view to the right.
		camera.position.y = worldGame.player.getY();
		camera.position.x = worldGame.player.getX() + camera.viewportWidth / 4;
	}

	/**
	 * Flight score accrues only while the front wheel is off the ground and the player has not
	 * crashed; either condition resets flyTime, so the rate starts from zero after each
	 * touch-down.
	 */
	public void updateScore(float delta) {
		float bonus = 500f;
		if (worldGame.player.getCrash() || worldGame.player.bike.frontWheel.isGrounded) {
			flyTime = 0f;
			score = 0f;
		} else {
			// flyTime grows by 10 per second aloft, and score uses its value before this frame's
			// increase. Example: after one second aloft at speed 50 with delta 0.02, score is 10 ×
			// 0.02 × 50 / 50 = 0.2 for that frame, so the payout grows with the square of airtime.
			score = (flyTime * delta * gameData.speed / 50f);
			flyTime += (scoreScale * delta);
		}
		// Java's % keeps the sign of the angle, so the result lies strictly between −2π and 2π and
		// its sign still gives the direction of rotation.
		float angle = worldGame.player.getAngle() % (float) (2 * Math.PI);
		// A flip counts once the angle, taken within one turn, passes about ±π and then returns
		// within 1 rad of ±2π, so each full turn counts. The sign of the angle picks the bonus tier.
		if ((flip) && (Math.abs((Math.abs(angle) - (float) (2 * Math.PI))) < 1f)) {
			// Positive rotation adds 100 for a flip, or 500 once the pending total has reached
			// 100; negative rotation adds 500, or 1000 once it has reached 500.
			if (angle > 0) {
				scoreByFlip += (scoreByFlip >= 100) ? bonus : 100f;
			} else {
				scoreByFlip += (scoreByFlip >= 500) ? bonus * 2 : bonus;
			}
			flip = false;
			flipsCounter++;
		}

		if ((!flip) && (Math.abs((Math.abs(angle) - (float) (Math.PI))) < 1f)) {
			flip = true;
		}
		// A full landing always clears the pending reward. It is paid, with its flips counted and
		// the amount shown, only without a crash and when above 2, which drops small flight-only
		// amounts.
		if (worldGame.player.bike.isGroundedFull()) {
			if (!worldGame.player.getCrash() && (scoreByFlip > 2)) {
				gameData.dollars += scoreByFlip;
				gameData.flips += flipsCounter;
				flipsCounter = 0;
				showScore(scoreByFlip);
			}
			scoreByFlip = 0f;

		}
		// The score message stays up for one second after showScore and is then hidden once.
		if (timerMessage > 0) {
			timerMessage -= delta;
		} else {
			if (displayMessage) {
				worldGame.userInterface.mainInterfaceMenu.labelMessage
						.setVisible(false);
			}
			displayMessage = false;
		}

		// A crash discards the pending reward and any half-finished flip.
		if (worldGame.player.getCrash()) {
			flip = false;
			scoreByFlip = 0f;
			flipsCounter = 0;
		}

	}

	/**
	 * Shows a score only if no message is currently displayed; a score arriving during that second
	 * is not shown, although the callers here have already credited it.
	 */
	public void showScore(float scoreAdd) {
		if (!displayMessage) {
			timerMessage = 1.0f;
			displayMessage = true;
			worldGame.userInterface.mainInterfaceMenu.updateScore(scoreAdd);

		}
	}
}
