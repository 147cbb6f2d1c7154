/*
 * A dialog of settings checkboxes plus two buttons. Each checkbox starts from a flag in
 * WorldContext, writes the new value back on every click and saves the settings at once. The
 * texture checkbox also rebuilds the UI styles, and the two control checkboxes re-pack the
 * on-screen control menus. Save returns to the main menu, and "Set my music" hands over to the
 * file chooser. The dialog starts hidden, and resize() lays it out in rows.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brisato.motorcycle.WorldContext;

public class SettingsMenu extends DialogEx {

    /**
     * Vertical gap that resize() leaves between rows.
     */
    private float interval = 0.5f;

    public ButtonEx buttonSave;
    /**
     * Public so other UI code can reach the checkboxes. Their checked state is read from the
     * context only once, in this constructor.
     */
    public CheckBox checkDisableTextures, checkUseButtonsAcc, checkUseButtonsTilt, checkUseSound, checkUseMusic;
    private ButtonEx buttonMyMusic;

    private WorldContext _context;


    public SettingsMenu(WorldContext context) {
        super(context);
        _context = context;


        buttonSave = new ButtonEx("SAVE", StylePack.labelStyle, StylePack.buttonStyle);

        buttonMyMusic = new ButtonEx("Set my music", StylePack.labelStyle, StylePack.buttonStyle);
        buttonMyMusic.setVisible(true);
        buttonMyMusic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                // Hides this dialog and shows userInterface.fileChooser, the same hand-off pattern
                // the main menu uses to open this dialog.
                setVisible(false);
                _context.worldGame.userInterface.fileChooser.setVisible(true);
            }
        });


        checkDisableTextures = new CheckBox(" - disable textures", StylePack.chStyle);
        checkUseButtonsAcc = new CheckBox(" - use buttons for run", StylePack.chStyle);
        checkUseButtonsTilt = new CheckBox(" - use buttons for tilt", StylePack.chStyle);
        checkUseSound = new CheckBox(" - use sound", StylePack.chStyle);
        checkUseMusic = new CheckBox(" - use music", StylePack.chStyle);

        buttonSave.setName("OK");
        buttonSave.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                // Settings are already saved on each checkbox click, so this save repeats them
                // before control goes back to mainMenu.
                _context.saveSettings();
                setVisible(false);
                _context.worldGame.userInterface.mainMenu.setVisible(true);
            }
        });
        buttonSave.setVisible(true);

        checkDisableTextures.setName("disTxtr");
        checkDisableTextures.setVisible(true);
        checkDisableTextures.setChecked(_context.disableTextures);
        checkDisableTextures.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                // The CheckBox's own toggle listener is added by its constructor, so it runs
                // before this one and isChecked() already holds the new state.
                _context.disableTextures = checkDisableTextures.isChecked();
                _context.saveSettings();
                // resetStyle rebuilds the styles for the new texture mode. The dialogs' setStyle()
                // methods then re-apply them.
                _context.worldGame.userInterface.resetStyle();
            }
        });

        checkUseButtonsAcc.setName("accButtons");
        checkUseButtonsAcc.setVisible(true);
        checkUseButtonsAcc.setChecked(_context.useButtonsAcc);
        checkUseButtonsAcc.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                _context.useButtonsAcc = checkUseButtonsAcc.isChecked();
                _context.saveSettings();
                // Both control menus are re-packed after either flag changes, so each can resize
                // to the new input settings.
                _context.worldGame.userInterface.mainInterfaceMenu.tiltButtonsMenu.pack();
                _context.worldGame.userInterface.mainInterfaceMenu.accButtonsMenu.pack();
            }
        });

        checkUseButtonsTilt.setName("use gravity");
        checkUseButtonsTilt.setVisible(true);
        checkUseButtonsTilt.setChecked(_context.useButtonsTilt);
        checkUseButtonsTilt.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                _context.useButtonsTilt = checkUseButtonsTilt.isChecked();
                _context.saveSettings();
                _context.worldGame.userInterface.mainInterfaceMenu.tiltButtonsMenu.pack();
                _context.worldGame.userInterface.mainInterfaceMenu.accButtonsMenu.pack();
            }
        });

        checkUseSound.setName("use sound");
        checkUseSound.setVisible(true);
        checkUseSound.setChecked(_context.useSound);
        checkUseSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                // The sound and music checkboxes only store and save their flag. Nothing here
                // starts or stops audio.
                _context.useSound = checkUseSound.isChecked();
                _context.saveSettings();
            }
        });

        checkUseMusic.setName("use music");
        checkUseMusic.setVisible(true);
        checkUseMusic.setChecked(_context.useMusic);
        checkUseMusic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                _context.useMusic = checkUseMusic.isChecked();
                _context.saveSettings();
            }
        });

        //add and set visible
        addActor(checkUseMusic);
        addActor(checkUseSound);
        addActor(checkDisableTextures);
        addActor(checkUseButtonsAcc);
        addActor(checkUseButtonsTilt);
        addActor(buttonSave);
        addActor(buttonMyMusic);


        // Stays hidden until the main menu's Settings button shows it.
        setVisible(false);
    }


    /**
     * Lays out rows from the bottom up: Save, disable textures, sound, music (with "Set my music"
     * beside it), run buttons, tilt buttons. Checkboxes are 1 high and their label width plus 1
     * wide. With defaultHeight 1.5 and interval 0.5, the rows sit at y = 0, 2, 3.5, 5, 6.5, 8.
     */
    public void resize() {
        super.resize();

        float sizeX = defaultWidth, sizeY = defaultHeight;

        buttonSave.setPosition(0, 0);
        buttonSave.setSize(sizeX, sizeY);

        checkDisableTextures.setPosition(0, buttonSave.getHeight() + 1 * interval);
        // Label widths depend on the font scale set in StylePack, so the checkbox widths follow
        // the interface scale.
        checkDisableTextures.setSize(checkDisableTextures.getLabel().getWidth() + 1, 1);

        checkUseSound.setPosition(0, checkDisableTextures.getHeight() + buttonSave.getHeight() + interval * 2);
        checkUseSound.setSize(checkUseSound.getLabel().getWidth() + 1, 1);

        checkUseMusic.setPosition(0, checkUseSound.getHeight() + checkDisableTextures.getHeight() + buttonSave.getHeight() + interval * 3);
        checkUseMusic.setSize(checkUseMusic.getLabel().getWidth() + 1, 1);

        // checkUseMusic must be sized first. The button then starts 1 unit to its right and its
        // width ends exactly at defaultWidth.
        buttonMyMusic.setPosition(checkUseMusic.getWidth() + 1, checkUseMusic.getY());
        buttonMyMusic.setSize(defaultWidth - checkUseMusic.getWidth() - 1, checkUseMusic.getHeight());


        checkUseButtonsAcc.setPosition(0, checkUseSound.getHeight() + checkUseMusic.getHeight() + checkDisableTextures.getHeight() + buttonSave.getHeight() + interval * 4);
        checkUseButtonsAcc.setSize(checkUseButtonsAcc.getLabel().getWidth() + 1, 1);

        checkUseButtonsTilt.setPosition(0, checkUseButtonsAcc.getHeight() + checkUseSound.getHeight() + checkUseMusic.getHeight() + checkDisableTextures.getHeight() + buttonSave.getHeight() + interval * 5);
        checkUseButtonsTilt.setSize(checkUseButtonsTilt.getLabel().getWidth() + 1, 1);

        setPosition(-getWidth() / 2, -getHeight() / 2);
    }


    /**
     * Needed after StylePack rebuilds its styles, because the checkboxes and buttons keep the old
     * style objects until this re-applies them.
     */
    public void setStyle() {
        super.setStyle();
        buttonMyMusic.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
        buttonSave.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
        checkDisableTextures.setStyle(StylePack.chStyle);
        checkUseButtonsAcc.setStyle(StylePack.chStyle);
        checkUseButtonsTilt.setStyle(StylePack.chStyle);
        checkUseSound.setStyle(StylePack.chStyle);
        checkUseMusic.setStyle(StylePack.chStyle);
    }
}
