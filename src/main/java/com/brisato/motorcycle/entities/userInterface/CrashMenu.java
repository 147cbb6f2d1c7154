/*
 * Dialog shown after a crash that reports money and distance gained since the crash baselines. It
 * also offers a CONTINUE button. Pressing it hides the main interface message, calls the player's
 * fullResetOffset and hides this dialog. The dialog starts hidden; updateCrash fills in the text,
 * centers the children and shows it. resize puts the button at the bottom with the label above it.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brisato.motorcycle.WorldContext;

public class CrashMenu extends DialogEx
{
    public ButtonEx buttonOkCrash;
    public Label labelCrashInfo;
    private WorldContext _context;

    public CrashMenu(WorldContext context)
    {
        super(context);

        _context = context;

        buttonOkCrash = new ButtonEx("CONTINUE", StylePack.labelStyle, StylePack.buttonStyle);
        buttonOkCrash.setName("OK");
        buttonOkCrash.addListener(new ClickListener() {
            // ClickListener calls clicked on release over the button, so the reset happens only
            // after a full tap.
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.vibrate(50);
                _context.worldGame.userInterface.mainInterfaceMenu.labelMessage.setVisible(false);
                _context.worldGame.player.fullResetOffset(0,5, true);
                setVisible(false);
            }
        });
        buttonOkCrash.setVisible(true);

        // Placeholder text, replaced by updateCrash before the dialog is ever shown.
        labelCrashInfo = new Label("test label", StylePack.labelStyle);
        labelCrashInfo.setAlignment(Align.center);

        addActor(labelCrashInfo);
        addActor(buttonOkCrash);

        setVisible(false);
    }

    @Override
    public void resize()
    {
        super.resize();

        buttonOkCrash.setPosition(0, 0);
        buttonOkCrash.setSize(defaultWidth, defaultHeight);

        // Puts the label 1 unit above the button's top edge, for example at y 3 when the button
        // has the default height of 2.
        labelCrashInfo.setPosition(0, buttonOkCrash.getHeight() + 1);

        setPosition(-getWidth() / 2, -getHeight() / 2);
    }

    @Override
    public void setStyle()
    {
        super.setStyle();

        labelCrashInfo.setStyle(StylePack.labelStyle);
        buttonOkCrash.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
    }

    public void updateCrash()
    {
        _context.worldGame.userInterface.mainInterfaceMenu.labelMessage.setVisible(false);

        // Each figure is a difference from its crash baseline, cut toward zero by the int cast.
        // For example, dollars 120.7 with dollarsCrash 100 shows "$ 20".
        labelCrashInfo.setText(
                "$ " + (int)(_context.gameData.dollars - _context.gameData.dollarsCrash) + "\r\n" +
                "distance: " + (int)(_context.gameData.distance - _context.gameData.distanceCrash));

        // Packed so the label's width fits the new text before setCenteredXAlign reads it.
        labelCrashInfo.pack();

        setCenteredXAlign();

        // If a background was set, making the dialog visible also places the ad through
        // DialogEx.setVisible.
        setVisible(true);
    }
}
