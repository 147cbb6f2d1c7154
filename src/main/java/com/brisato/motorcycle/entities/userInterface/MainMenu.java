/*
 * A pause-style dialog with five stacked buttons. Continue and New game hide it, Restart level
 * resets the level, Settings hands over to the settings dialog, and Exit saves and quits. Every
 * handler reaches the running game only through the shared WorldContext: its gameData, worldGame
 * and userInterface. The constructor builds and attaches the buttons and leaves the menu visible.
 * resize() must run before the buttons have a usable size and position, and setStyle() re-applies
 * the StylePack styles after they have been rebuilt.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brisato.motorcycle.WorldContext;

public class MainMenu extends DialogEx {

    public ButtonEx buttonExit, buttonSettings, buttonContinue, buttonRestart, buttonNew;
    /**
     * Vertical gap, in the same units as the button sizes, that resize() leaves between
     * neighbouring buttons.
     */
    private float buttonInterval = 0.5f;

    private WorldContext _context;


    public MainMenu(WorldContext context) {
        super(context);
        _context = context;


        //Buttons

        buttonExit = new ButtonEx("EXIT", StylePack.labelStyle, StylePack.buttonStyle);
        buttonExit.setName("Exit");
        buttonExit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each handler in this menu starts with a 50 ms vibration as touch feedback.
                Gdx.input.vibrate(50);
                // State is saved before Gdx.app.exit() so it is written before the application
                // begins shutting down.
                _context.saveState();
                Gdx.app.exit();
            }
        });
        buttonExit.setVisible(true);

        buttonSettings = new ButtonEx("SETTINGS", StylePack.labelStyle, StylePack.buttonStyle);
        buttonSettings.setName("Settings");
        buttonSettings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                // The Save button of the settings dialog shows this menu again, so the two menus
                // hand visibility back and forth.
                setVisible(false);
                _context.worldGame.userInterface.settingsMenu.setVisible(true);
            }
        });
        buttonSettings.setVisible(true);

        buttonContinue = new ButtonEx("CONTINUE", StylePack.labelStyle, StylePack.buttonStyle);
        buttonContinue.setName("Continue");
        buttonContinue.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                // Continue only hides the dialog and leaves the game state untouched.
                setVisible(false);
            }
        });
        buttonContinue.setVisible(true);

        buttonRestart = new ButtonEx("RESTART LEVEL", StylePack.labelStyle, StylePack.buttonStyle);
        buttonRestart.setName("Restart");
        buttonRestart.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                // Distance is cleared and dollars are restored from gameData.dollarsLevel before
                // resetLevel() runs, so the level reset already sees the updated values.
                _context.gameData.distance = 0;
                _context.gameData.dollars = _context.gameData.dollarsLevel;

                _context.worldGame.resetLevel();
                _context.worldGame.userInterface.hideAll();
                setVisible(false);
            }
        });
        buttonRestart.setVisible(true);


        buttonNew = new ButtonEx("NEW GAME", StylePack.labelStyle, StylePack.buttonStyle);
        buttonNew.setName("New game");
        buttonNew.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                // Unlike Restart, this handler changes no gameData fields itself and leaves the
                // whole reset to worldGame.reset().
                _context.worldGame.reset();
                setVisible(false);
            }
        });
        buttonNew.setVisible(true);


        addActor(buttonContinue);
        addActor(buttonNew);
        addActor(buttonExit);
        addActor(buttonSettings);
        addActor(buttonRestart);

        // The menu starts shown, while SettingsMenu starts hidden.
        setVisible(true);
    }


    /**
     * Stacks the buttons from the bottom up: Exit, Settings, Continue, Restart, New game. Each y
     * is the sum of the heights below plus one interval per gap. With height 1.5 and interval 0.5
     * this gives y = 0, 2, 4, 6, 8. Each height is read only after that button was sized earlier
     * in this call, so the order of the steps matters.
     */
    public void resize() {
        super.resize();

        float sizeX = defaultWidth, sizeY = 1.5f;

        buttonExit.setPosition(0, 0);
        buttonExit.setSize(sizeX, sizeY);

        buttonSettings.setPosition(0, buttonExit.getHeight() + 1 * buttonInterval);
        buttonSettings.setSize(sizeX, sizeY);

        buttonContinue.setPosition(0, (buttonExit.getHeight() + buttonSettings.getHeight() + buttonInterval * 2));
        buttonContinue.setSize(sizeX, sizeY);

        buttonRestart.setPosition(0, (buttonExit.getHeight() + buttonSettings.getHeight() + buttonContinue.getHeight() + buttonInterval * 3));
        buttonRestart.setSize(sizeX, sizeY);

        buttonNew.setPosition(0, (buttonRestart.getHeight() + buttonExit.getHeight() + buttonSettings.getHeight() + buttonContinue.getHeight() + buttonInterval * 4));
        buttonNew.setSize(sizeX, sizeY);

        // Centres the dialog on the origin using its own width and height.
        setPosition(-getWidth() / 2, -getHeight() / 2);

    }

    /**
     * The StylePack fields are replaced by new objects when styles are rebuilt, so each button
     * keeps the old style until this re-applies it.
     */
    public void setStyle() {
        super.setStyle();
        buttonRestart.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
        buttonSettings.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
        buttonContinue.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
        buttonNew.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
        buttonExit.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
    }
}
