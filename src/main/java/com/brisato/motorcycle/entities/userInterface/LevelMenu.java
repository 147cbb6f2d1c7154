/*
 * Builds the level-complete dialog: nextLevel writes the level's results into a label, titles the
 * button with the coming level number and shows the dialog. Clicking the button advances
 * gameData.level and restarts play on it.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brisato.motorcycle.WorldContext;

public class LevelMenu extends DialogEx {

	public Label labelInfo;
	public ButtonEx buttonNextLevel;
	private WorldContext _context;

	public LevelMenu(WorldContext context) {
		super(context);
		this._context=context;


		buttonNextLevel = new ButtonEx("NEXT LEVEL", StylePack.labelStyle,
				StylePack.buttonStyle);
		buttonNextLevel.setName("NextLevel");
		buttonNextLevel.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.vibrate(50);
				// Distance restarts at zero and the level counter goes up before resetLevel runs
				// and every menu is hidden.
				_context.gameData.distance=0;
				_context.gameData.level++;
				_context.worldGame.resetLevel();
				_context.worldGame.userInterface.hideAll();
				setVisible(false);	
			}
		});
		buttonNextLevel.setVisible(true);

		labelInfo = new Label("Label info", StylePack.labelStyle);

		addActor(labelInfo);
		addActor(buttonNextLevel);
		setVisible(false);
	}

	@Override
	public void resize() {
		super.resize();
		buttonNextLevel.setPosition(0,0);
		buttonNextLevel.setSize(defaultWidth, defaultHeight);
		labelInfo.setPosition(0, buttonNextLevel.getHeight()+1);
		labelInfo.setAlignment(Align.center);
		setPosition(-getWidth() / 2, -getHeight() / 2);
	}

	@Override
	public void setStyle() {
		super.setStyle();
		labelInfo.setStyle(StylePack.labelStyle);
		buttonNextLevel.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
	}

	public void nextLevel(float scoreLevel) {
		// The money line shows only this level's earnings, dollars minus the amount at level
		// start: 1500 now and 1200 at start prints $ 300. Crashes print as the player's count and
		// the bots' count joined by a colon, and scores round to whole numbers with grouping.
		labelInfo.setText("position: "+_context.gameData.position+
								"\r\n$ "
								+ (int) (_context.gameData.dollars-_context.gameData.dollarsLevel)
								+"\r\nflips: "+_context.gameData.flips
								+"\r\ncrashes: "+_context.gameData.crashes+":"+_context.gameData.botsCrashed
								+"\r\ntime: "+(int)_context.gameData.timeLevel
								+"\r\n+score: "+String.format("%1$,.0f", scoreLevel)
								+"\r\ntotal score: "+String.format("%1$,.0f", _context.gameData.score)
								);
		labelInfo.pack();	
		// The button shows level+1 because level is incremented only on click; its label is
		// repacked and recentred for the new text.
		buttonNextLevel.getLabel().setText("NEXT LEVEL: "+(_context.gameData.level+1));
		buttonNextLevel.getLabel().pack();
		buttonNextLevel.setLabelCenterAlign();
		setCenteredXAlign();
		setVisible(true);		
	}

}
