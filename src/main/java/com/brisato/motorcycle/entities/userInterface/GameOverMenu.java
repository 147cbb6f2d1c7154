/*
 * Builds the end-of-game dialog: gameOver fills a stats label and shows it, and the two buttons
 * either start a whole new game or replay the current level. Both click handlers vibrate for 50
 * ms, act on the shared WorldContext, then hide the dialog.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brisato.motorcycle.WorldContext;

public class GameOverMenu extends DialogEx {

	public Label labelInfo;
	public ButtonEx buttonNewGame,buttonRestart;
	private WorldContext _context;

	public GameOverMenu(WorldContext context) {
		super(context);
		this._context=context;


		buttonNewGame = new ButtonEx("NEW GAME", StylePack.labelStyle,
				StylePack.buttonStyle);
		buttonNewGame.setName("NewGame");
		buttonNewGame.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.vibrate(50);
				_context.worldGame.userInterface.mainInterfaceMenu.labelMessage.setVisible(false);
				_context.worldGame.reset();
				setVisible(false);	
			}
		});
		buttonNewGame.setVisible(true);

		buttonRestart = new ButtonEx("RESTART LEVEL", StylePack.labelStyle,
				StylePack.buttonStyle);
		buttonRestart.setName("Restart");
		buttonRestart.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.vibrate(50);
				// Restarting resets distance and rolls money back to the amount saved at level
				// start, so money won or lost in the failed attempt is dropped before the level is
				// reset and every menu hidden.
				_context.gameData.distance=0;
				_context.gameData.dollars=_context.gameData.dollarsLevel;//set level start money
				_context.worldGame.resetLevel();
				_context.worldGame.userInterface.hideAll();
				setVisible(false);	
			}
		});
		buttonRestart.setVisible(true);
		
		labelInfo = new Label("Label info", StylePack.labelStyle);
		addActor(labelInfo);
		addActor(buttonRestart);
		addActor(buttonNewGame);
		setVisible(false);
	}

	@Override
	public void resize() {
		super.resize();
		// Rows stack upward with 1-unit gaps: New Game at y 0, Restart above it, and the info
		// label above both at two button heights plus 2.
		buttonNewGame.setPosition(0,0);
		buttonNewGame.setSize(defaultWidth, defaultHeight);
		buttonRestart.setPosition(0,buttonNewGame.getHeight()+1);
		buttonRestart.setSize(defaultWidth, defaultHeight);
		labelInfo.setPosition(0, buttonRestart.getHeight()+buttonNewGame.getHeight()+2);
		labelInfo.setAlignment(Align.center);
		setPosition(-getWidth() / 2, -getHeight() / 2);
	}

	@Override
	public void setStyle() {
		super.setStyle();
		buttonNewGame.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
		buttonRestart.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
		labelInfo.setStyle(StylePack.labelStyle);
	}

	public void gameOver() {
		_context.worldGame.userInterface.mainInterfaceMenu.labelMessage.setVisible(false);
		// The cause reads lives when men is 0 or less, otherwise money. The score has grouping and
		// two decimals, so 12345.678 prints as 12,345.68 in an English locale.
		labelInfo.setText((_context.gameData.men<=0?"the lives are over - ":"the money ran out - ")+"GAME OVER\r\n$ "
								+ (int) (_context.gameData.dollars)
								+"\r\ntotal flips: "+_context.gameData.flips
								+"\r\ntotal crashes: "+_context.gameData.crashes
								+"\r\ntotal score: "+String.format("%1$,.2f", _context.gameData.score)
								);
		// Packing after setText sizes the label to the new text before the dialog is centred.
		labelInfo.pack();
		setCenteredXAlign();
		setVisible(true);
		

	}

}
