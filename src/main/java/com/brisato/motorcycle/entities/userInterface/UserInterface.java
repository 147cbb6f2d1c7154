/*
 * Acts as the root group that owns every menu and turns player input into bike control each frame.
 * The constructor applies styles, loads and starts music, builds and adds the menus, captures the
 * back key and routes input events to worldGame. Each update call recomputes the shared
 * menuIsVisible flag and handles the back key. It then converts drags, swipes, buttons, keys or
 * the accelerometer into velocity and torque on the player. Once a crash has lasted long enough,
 * it charges the player for it. WorldContext carries the settings, game data and flags shared with
 * the menus.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.brisato.motorcycle.WorldContext;

public class UserInterface extends Group {
	public Music music;
	public MainInterfaceMenu mainInterfaceMenu;
	public GameOverMenu gameOverMenu;
	public MainMenu mainMenu;
	public SettingsMenu settingsMenu;
	public LevelMenu levelMenu;
	public CrashMenu crashMenu;
	public FileChooser fileChooser;
	/**
	 * Used as the scale for every menu style, both at construction and in resetStyle.
	 */
	public float interfaceScale = 0.025f;
	private float musicVolume = 0.5f;
	/**
	 * Rates for velAccTouch through torqDelta are per second and are multiplied by the frame
	 * delta; sensIsJump is a per-frame pointer movement threshold.
	 */
	private float velAccTouch = 100;
	private float velAccDrag = 30;
	private float velDec = 50;
	private float velDecTouch = 100;
	private float velDecCrash = 50;
	private float sensIsJump = 20;
	private float torqDelta = 20f;
	private WorldContext _context;

	public UserInterface(WorldContext context) {
		_context = context;
		StylePack.setStyle(context, interfaceScale);

		// Loading starts playback, so the useMusic check afterwards stops it again when music is
		// disabled.
		setMusic();

		if (!context.useMusic && music != null)
			music.stop();

		createUI();
		addActor(mainInterfaceMenu);
		addActor(gameOverMenu);
		addActor(mainMenu);
		addActor(settingsMenu);
		addActor(levelMenu);
		addActor(crashMenu);
		addActor(fileChooser);

		// Makes the back key reach onBack through polling instead of leaving the app.
		Gdx.input.setCatchBackKey(true);

		Gdx.input.setInputProcessor(context.worldGame);
	};

	/**
	 * If the stored path points at no file, nothing is loaded. Only an exception during lookup
	 * falls back to the bundled track.
	 */
	public void setMusic() {
		try {
			FileHandle file = Gdx.files.absolute(_context.musicPath);
			if (file.exists())
				setMusic(file);
		} catch (Exception e) {
			setMusic(Gdx.files.internal("music.mp3"));
		}
	};

	/**
	 * Stops and disposes the old track before loading the new one. On failure it tries the bundled
	 * track, then leaves music null. The given file's path is saved either way.
	 */
	public void setMusic(FileHandle file) {
		try {
			if (music != null && music.isPlaying())
				music.stop();
			if (music != null)
				music.dispose();
			try {
				music = Gdx.audio.newMusic(file);
			} catch (Exception e) {
				try {
					music = Gdx.audio.newMusic(Gdx.files.internal("music.mp3"));
				} catch (Exception e1) {
					music = null;
				}
			}
			playMusic();
			saveSettings(file);
		} catch (Exception e1) {
		}
	};

	private void playMusic() {
		if (music != null) {
			music.setLooping(true);
			music.setVolume(musicVolume);
			music.play();
		}
	};

	private void saveSettings(FileHandle file) {
		_context.musicPath = file.path();
		_context.saveSettings();
	};

	public void nextLevel(float scoreAdd) {
		levelMenu.nextLevel(scoreAdd);
		mainInterfaceMenu.labelMessage.setText("+$300");
	};

	/**
	 * fileChooser and mainInterfaceMenu itself are left as they are.
	 */
	public void hideAll() {
		gameOverMenu.setVisible(false);
		mainMenu.setVisible(false);
		settingsMenu.setVisible(false);
		levelMenu.setVisible(false);
		crashMenu.setVisible(false);
		mainInterfaceMenu.labelMessage.setVisible(false);
	};

	private void createUI() {
		gameOverMenu = new GameOverMenu(_context);
		mainMenu = new MainMenu(_context);
		settingsMenu = new SettingsMenu(_context);
		levelMenu = new LevelMenu(_context);
		crashMenu = new CrashMenu(_context);
		mainInterfaceMenu = new MainInterfaceMenu(_context);
		fileChooser = new FileChooser(_context);
	};

	public void resetStyle() {
		StylePack.setStyle(_context, interfaceScale);
		mainInterfaceMenu.setStyle();
		mainMenu.setStyle();
		gameOverMenu.setStyle();
		settingsMenu.setStyle();
		levelMenu.setStyle();
		crashMenu.setStyle();
		fileChooser.setStyle();
	};

	public void resize(float width, float height) {
		mainInterfaceMenu.resize(width, height);
		gameOverMenu.resize();
		mainMenu.resize();
		settingsMenu.resize();
		levelMenu.resize();
		crashMenu.resize();
		fileChooser.resize();
		gameOverMenu.setBackground();
		mainMenu.setBackground();
		settingsMenu.setBackground();
		levelMenu.setBackground();
		crashMenu.setBackground();
		fileChooser.setBackground();
	};

	/**
	 * Seconds accumulated while the player is crashed; reset only when a crash is charged.
	 */
	private float timer;

	public void update(float delta) {
		// TiltButtonsMenu.update reads this flag to hide the controls while any menu is open.
		_context.menuIsVisible = 
				fileChooser.isVisible()
				||gameOverMenu.isVisible()
				|| mainMenu.isVisible()
				|| settingsMenu.isVisible()
				|| levelMenu.isVisible()
				|| crashMenu.isVisible()
				;

		mainInterfaceMenu.update(delta);

		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK))
			onBack();

		setVelocity(delta);
		setTilt(delta);
		setJumpPower();

		if (_context.worldGame.player.getCrash()) {
			mainInterfaceMenu.updateCrash();
			timer += delta;
			// after a crash has lasted 3 seconds, charge for it and either continue or end the game
			if (timer > 3f && !crashMenu.isVisible() && !gameOverMenu.isVisible()) {
				_context.gameData.dollars -= 100f;
				_context.gameData.crashes++;
				timer = 0;
				_context.gameData.men--;
				if (_context.gameData.dollars < 0 || _context.gameData.men <= 0) {
					_context.gameOver = true;
					gameOverMenu.gameOver();
				} else {
					crashMenu.updateCrash();
					_context.gameData.dollarsCrash = _context.gameData.dollars;
					_context.gameData.distanceCrash = _context.gameData.distance;
					_context.saveState();
				}
			}
		}

	};

	/**
	 * getDeltaY is negative for upward movement, so a move of -25 exceeds 20 and jumps. Vibration
	 * happens only when grounded and not already jumping.
	 */
	private void setJumpPower() {
		// an upward swipe on any of the first three pointers triggers a jump
		if (!_context.useButtonsAcc)
			for (int i = 0; i < 3; i++) {
				if (Gdx.input.isTouched(i) && -Gdx.input.getDeltaY(i) > sensIsJump) {
					if (_context.worldGame.player.bike.isGroundedPart() && !_context.worldGame.player.isJump)
						Gdx.input.vibrate(50);
					_context.worldGame.player.jump();
				}
			}
	};

	/**
	 * With the accelerometer, torque is the signed square of half the reading: a reading of 4
	 * gives tq 2 and torque -4. Buttons or the A and D keys ramp torque by 20 per second toward
	 * -10 or 10. Reversing direction first resets it to zero. Releasing everything or crashing
	 * sets it to 0.
	 */
	public void setTilt(float delta) {
		float torque = _context.worldGame.player.getTorque();
		if (!_context.worldGame.player.getCrash()) {
			if (!_context.useButtonsTilt && Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
				float tq = Gdx.input.getAccelerometerY() * 0.5f;
				torque = -tq * Math.abs(tq);
			} else if (_context.worldGame.userInterface.mainInterfaceMenu.tiltButtonsMenu.buttonForw.isPressed()
					|| Gdx.input.isKeyPressed(Input.Keys.D)) {
				if (torque > 0)
					torque = 0;
				if (torque > -10)
					torque -= torqDelta * delta;
			} else if (_context.worldGame.userInterface.mainInterfaceMenu.tiltButtonsMenu.buttonBack
					.isPressed() || Gdx.input.isKeyPressed(Input.Keys.A)) {
				if (torque < 0)
					torque = 0;
				if (torque < 10)
					torque += torqDelta * delta;
			} else
				torque = 0f;
		} else
			torque = 0;

		_context.worldGame.player.setTorque(torque);
	};

	private void setVelocity(float delta) {
		// Without input the bike slows by 50 per second.
		float vel = -velDec * delta;
		if (!_context.worldGame.player.getCrash()) {
			if (!_context.useButtonsAcc) {
				for (int i = 0; i < 3; i++) {
					if (Gdx.input.isTouched(i)) {
						// A drag of 10 pixels at delta 0.016 adds 4.8. A later pointer overwrites
						// an earlier one, and a steep vertical move cancels braking.
						vel = Gdx.input.getDeltaX(i) * delta * velAccDrag;
						if (Math.abs(Gdx.input.getDeltaY(i)) > sensIsJump && vel < 0)
							vel = 0;
					}
				}
			} else {
				if (_context.worldGame.userInterface.mainInterfaceMenu.accButtonsMenu.buttonAcc.isPressed())
					vel = delta * velAccTouch;
				// If both buttons are held, deceleration wins because it is checked last.
				if (_context.worldGame.userInterface.mainInterfaceMenu.accButtonsMenu.buttonDec.isPressed())
					vel = -delta * velDecTouch;
			}
		} else
			vel = -delta * velDecCrash;

		// The change is added to the current velocity, not assigned.
		_context.worldGame.player.setVelocity(_context.worldGame.player.getVelocity() + vel);
	};

	/**
	 * Back steps from the file chooser to settings, then to the main menu, then closes it, and
	 * opens the main menu from play. It does nothing while the crash, level or game-over menu is
	 * shown.
	 */
	public void onBack() {
		if (!crashMenu.isVisible() && !levelMenu.isVisible() && !gameOverMenu.isVisible()) {
			mainInterfaceMenu.labelMessage.setVisible(false);
			if (fileChooser.isVisible()) {
				fileChooser.setVisible(false);
				mainMenu.setVisible(false);
				settingsMenu.setVisible(true);
			} else if (settingsMenu.isVisible()) {
				fileChooser.setVisible(false);
				mainMenu.setVisible(true);
				settingsMenu.setVisible(false);
			} else if (mainMenu.isVisible()) {
				fileChooser.setVisible(false);
				mainMenu.setVisible(false);
				settingsMenu.setVisible(false);
			} else {
				mainMenu.setVisible(true);
			}
		}
	};
}
