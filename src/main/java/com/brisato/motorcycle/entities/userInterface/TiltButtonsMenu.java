/*
 * Builds a dialog of three on-screen controls (forward, back and jump) that each vibrate the
 * device when touched. Only the jump button acts directly, calling the player's jump. The forward
 * and back buttons are polled each frame through isPressed by UserInterface.setTilt. resize lays
 * the buttons out, pack then shows or hides them from the context's control flags, and update
 * hides the whole dialog whenever another menu is open.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brisato.motorcycle.WorldContext;

public class TiltButtonsMenu extends DialogEx {

	private float buttonWidth;
	private float buttonHeight;
	public ButtonEx buttonForw;
	public ButtonEx buttonBack;
	public ButtonEx buttonJump;
	public boolean forward;
	private WorldContext _context;

	public TiltButtonsMenu(WorldContext context) {
		super(context);
		_context = context;

		// Forward and back do nothing here beyond vibrating, because their held state is what
		// drives the tilt.
		buttonForw = new ButtonEx("Forw", StylePack.labelStyle, StylePack.buttonStyle);
		buttonForw.setName("Forward");
		buttonForw.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.input.vibrate(50);
				// Passing on to ClickListener.touchDown keeps its pressed tracking, which
				// isPressed depends on.
				return super.touchDown(event, x, y, pointer, button);
			};
		});
		buttonForw.setVisible(true);

		buttonBack = new ButtonEx("Back", StylePack.labelStyle, StylePack.buttonStyle);
		buttonBack.setName("Back");
		buttonBack.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.input.vibrate(50);
				return super.touchDown(event, x, y, pointer, button);
			};
		});
		buttonBack.setVisible(true);

		buttonJump = new ButtonEx("Jump", StylePack.labelStyle, StylePack.buttonStyle);
		buttonJump.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.input.vibrate(50);
				// Jump fires on touch down, not on release.
				context.worldGame.player.jump();
				return super.touchDown(event, x, y, pointer, button);
			};
		});
		buttonJump.setName("Jump");
		buttonJump.setVisible(true);
		addActor(buttonForw);
		addActor(buttonBack);
		addActor(buttonJump);
		setVisible(true);
	};

	@Override
	public void resize() {
		super.resize();

		// Back sits at (0,0), forward at (3,0) and jump at (1.5,2), centred above them, so the
		// full block is 6 by 4 units.
		buttonWidth = 3f;
		buttonHeight = 2f;
		buttonBack.setSize(buttonWidth, buttonHeight);
		buttonBack.setPosition(0, 0);

		buttonForw.setSize(buttonWidth, buttonHeight);
		buttonForw.setPosition(buttonWidth, 0);

		buttonJump.setSize(buttonWidth, buttonHeight);
		buttonJump.setPosition(buttonWidth / 2, buttonHeight);
		// Must run after the layout above, because pack overrides the jump position and the
		// visibility from the current settings.
		pack();
		// Offsetting by half the width and height puts the dialog's centre on its parent's origin.
		setPosition(-getWidth() / 2, -getHeight() / 2);
	}

	public void pack() {
		buttonForw.setVisible(_context.useButtonsTilt);
		buttonBack.setVisible(_context.useButtonsTilt);
		// without tilt buttons the jump button moves to the corner
		buttonJump.setPosition(_context.useButtonsTilt ? buttonWidth / 2 : 0, _context.useButtonsTilt ? buttonHeight : 0);
		// Jump visibility follows useButtonsAcc, not the tilt flag.
		buttonJump.setVisible(_context.useButtonsAcc);
	}

	@Override
	public void setStyle() {
		super.setStyle();
		buttonForw.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
		buttonBack.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
		buttonJump.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
	};

	public void update() {
		// Keeps visibility the opposite of menuIsVisible and calls setVisible only when the two
		// match.
		if (isVisible() == _context.menuIsVisible)
			setVisible(!_context.menuIsVisible);
	}

};
