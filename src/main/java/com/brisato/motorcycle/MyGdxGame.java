/*
 * Entry point that, on create, builds a single GameScreen with the platform request handler and
 * shows it; resize is overridden empty, so the screen never receives resize events.
 */
package com.brisato.motorcycle;

import com.badlogic.gdx.Game;
import com.brisato.motorcycle.abstr.IActivityRequestHandler;
import com.brisato.motorcycle.screens.GameScreen;

public class MyGdxGame extends Game {
	private IActivityRequestHandler handler;
	public GameScreen game;

	public MyGdxGame(IActivityRequestHandler handler) {
		this.handler = handler;
	}

	@Override
	public void create() {
		game = new GameScreen(handler);
		setScreen(game);
	}

	@Override
	public void resize(int width, int height) {
	}
}
