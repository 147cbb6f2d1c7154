/*
 * Builds the in-game HUD: speed and rev gauges, a bike icon for progress through the level, a
 * wheel icon for torque, a stats label, a message label, two touch-button groups and a menu
 * button. resize lays everything out for a viewport size, update refreshes values and visibility
 * from WorldContext on each call, and setStyle reapplies StylePack textures and styles to every
 * child, including the button groups.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brisato.motorcycle.WorldContext;

public class MainInterfaceMenu extends DialogEx {

	public Image imageBike, imageWheel,imageArrows;
	public Indicator speedometer;
	public Indicator tachometer;
	public Label labelGameData,labelMessage;
	public AccButtonsMenu accButtonsMenu;
	public TiltButtonsMenu tiltButtonsMenu;
	public ButtonEx buttonMenu;
	private WorldContext _context;
	/**
	 * Gaps in world units: padding keeps gauges, labels and the arrows image off the screen edges,
	 * and buttonPadding does the same for the two button groups.
	 */
	private float padding=0.2f,buttonPadding=0.5f;
	public MainInterfaceMenu(WorldContext context) {
		super(context);
		this._context=context;

		imageBike = new Image(StylePack.textureBike);
		imageBike.setSize(1.0f, 1.0f);
		imageWheel = new Image(StylePack.textureWheel);
		imageWheel.setSize(1.0f, 1.0f);
		imageArrows= new Image(StylePack.textureArrows);
		imageArrows.setSize(5.0f, 3.0f);
		imageWheel.setOrigin(imageWheel.getWidth() / 2, imageWheel.getHeight() / 2);

		speedometer = new Indicator(StylePack.textureSpeed, StylePack.textureArrow);
		speedometer.setSize(3, 3);
		// Indicator clamps values, so speeds above 180 or revs above 80 pin the needle at its
		// maximum.
		speedometer.setRange(0, 180);
		tachometer = new Indicator(StylePack.textureTacho, StylePack.textureArrow);
		tachometer.setSize(3, 3);
		tachometer.setRange(0, 80);

		labelMessage = new Label("Message",StylePack.labelStyle);
		labelMessage.setVisible(false);
		labelMessage.setAlignment(Align.center);
		labelGameData = new Label("Game data", StylePack.labelStyle);

		
		accButtonsMenu = new AccButtonsMenu(_context);
		accButtonsMenu.setVisible(true);
		
		tiltButtonsMenu = new TiltButtonsMenu(_context);
		tiltButtonsMenu.setVisible(true);
		
		
		buttonMenu = new ButtonEx("MENU", StylePack.labelStyle,
				StylePack.buttonStyle);
		buttonMenu.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.vibrate(50);
				_context.worldGame.userInterface.onBack();
			}
		});
		buttonMenu.setVisible(true);

		
		addActor(labelGameData);
		addActor(labelMessage);
		addActor(speedometer);
		addActor(tachometer);
		addActor(imageBike);
		addActor(imageWheel);
		addActor(imageArrows);
		addActor(accButtonsMenu);
		addActor(tiltButtonsMenu);
		addActor(buttonMenu);
		setVisible(true);
		setPosition(-getWidth() / 2, -getHeight() / 2);

	}

	/**
	 * updateCrash and updateScore centre the message horizontally on the camera viewport; update
	 * hides it again while the menu is visible.
	 */
	public void updateCrash() {	
		labelMessage.setVisible(true);
		labelMessage.setText("-$ 100");
		labelMessage.pack();
		labelMessage.setX(_context.camera.viewportWidth/2-labelMessage.getWidth()/2);
	}

	public void updateScore(float scoreByFlip) {
		labelMessage.setVisible(true);
		labelMessage.setText("+$ "+(int)scoreByFlip);
		labelMessage.setX(_context.camera.viewportWidth/2-labelMessage.getWidth()/2);
	}


	public void resize(float width, float height) {
		setPosition(-width / 2, -height / 2);
		// The gauges sit side by side at the top: the speedometer ends half a gauge left of centre
		// and the tachometer starts half a gauge right of it, leaving one gauge width between
		// them.
		speedometer.setPosition(width / 2 - speedometer.getWidth()*1.5f, height
			- speedometer.getHeight()-padding);
		tachometer.setPosition(width / 2 + tachometer.getWidth() / 2, speedometer.getY());
		imageArrows.setPosition(width-imageArrows.getWidth()-padding,height-imageArrows.getHeight()-padding);
		labelMessage.setPosition(width/2-labelMessage.getWidth()/2,
								speedometer.getY()-labelMessage.getHeight());
		labelGameData.setPosition(padding, height-labelGameData.getHeight()-padding);
		// The groups are resized before being placed because accButtonsMenu's bottom-right
		// position depends on its own width.
		accButtonsMenu.resize();
		tiltButtonsMenu.resize();
		accButtonsMenu.setPosition(width-accButtonsMenu.getWidth()-buttonPadding,buttonPadding);		
		tiltButtonsMenu.setPosition(buttonPadding,buttonPadding);
		buttonMenu.setSize(defaultWidth/4, defaultHeight/3);
		buttonMenu.setPosition(width -buttonMenu.getWidth()-0.5f,
				height-buttonMenu.getHeight()-0.5f); 

	}

	public void update(float delta) {		
		speedometer.setValue(_context.gameData.speed);
		tachometer.setValue(_context.worldGame.player.bike.tacho);

		// dist100 is the free track between the gauges minus the bike width: with width 16 and
		// 3-unit gauges, the speedometer spans 3.5 to 6.5 and the tachometer starts at 9.5, so
		// dist100 is 9.5 - 1 - 6.5 = 2.
		float dist100=(tachometer.getX()-imageBike.getWidth())-(speedometer.getX()+speedometer.getWidth());
		// Bike progress is distance over remaining, scaled to that track; remaining must be
		// non-zero.
		float offsetBike=_context.gameData.distance*dist100/_context.gameData.remaining;
		// Rotation reduces to torque*18 degrees whatever dist100 is, so torque 5 with dist100 2
		// shifts the wheel 0.5 left and turns it 90 degrees. dist100 must be non-zero.
		float offsetWheel=-_context.worldGame.player.getTorque()*dist100/20;
		imageBike.setPosition(speedometer.getX()+speedometer.getWidth()+offsetBike, speedometer.getY());
		imageWheel.setPosition(_context.camera.viewportWidth/2-imageWheel.getWidth()/2+offsetWheel //center single turn
				, speedometer.getY()+speedometer.getHeight()-imageWheel.getHeight()); //max position in upper area		
		float rotation=-offsetWheel*360/dist100;
		imageWheel.setRotation(rotation);//wheel rotation

		
		// The remaning line subtracts distance from remaining, each truncated to int first.
		labelGameData.setText("level: "+_context.gameData.level
								+"\r\ntime: "+(int)_context.gameData.timeLevel+" s"
								+"\r\ndistance: "+(int)_context.gameData.distance+" m"
								+"\r\nremaning: "+((int)_context.gameData.remaining-(int)_context.gameData.distance)+" m"
								+"\r\nspeed: "+(int)_context.gameData.speed+" km/h"
								+"\r\n$ "+(int)_context.gameData.dollars
								+"\r\nscore: "+String.format("%1$,.0f", _context.gameData.score)
								+"\r\nlives: "+_context.gameData.men
								+"\r\nposition: "+_context.gameData.position
								+"\r\n"+_context.gameData.message);
		labelGameData.pack();
		labelGameData.setY(_context.camera.viewportHeight-labelGameData.getHeight());
		// With the menu open, the arrows image shows only when acceleration buttons are off, and
		// otherwise keeps its earlier visibility; with the menu closed the arrows hide and the
		// menu button shows.
		if (_context.menuIsVisible)
		{
			labelMessage.setVisible(false);
			buttonMenu.setVisible(false);
			if(!_context.useButtonsAcc)
				imageArrows.setVisible(true);
		}
		else
		{

			imageArrows.setVisible(false);
			buttonMenu.setVisible(true);
		}
		
		accButtonsMenu.update();
		tiltButtonsMenu.update();
	}

	public void setStyle() {
		super.setStyle();
		imageBike.setDrawable(StylePack.textureBike);
		imageWheel.setDrawable(StylePack.textureWheel);
		speedometer.background.setDrawable(StylePack.textureSpeed);
		tachometer.background.setDrawable(StylePack.textureTacho);
		speedometer.arrow.setDrawable(StylePack.textureArrow);
		tachometer.arrow.setDrawable(StylePack.textureArrow);
		labelGameData.setStyle(StylePack.labelStyle);
		labelMessage.setStyle(StylePack.labelStyle);
		imageArrows.setDrawable(StylePack.textureArrows);
		buttonMenu.setStyle(StylePack.labelStyle, StylePack.buttonStyle);

		accButtonsMenu.setStyle();
		tiltButtonsMenu.setStyle();
	}


}
