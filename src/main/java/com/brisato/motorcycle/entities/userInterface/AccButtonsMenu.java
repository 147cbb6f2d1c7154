/*
 * Touch overlay with two buttons, decelerate on the left and accelerate on the right. Each makes
 * the device vibrate for 50 ms on touch-down. resize gives both buttons a fixed 3 by 2 size, then
 * pack shows or hides them according to context.useButtonsAcc, and the group is centered on the
 * origin. update, called repeatedly, keeps the overlay hidden while the menu is visible and shown
 * otherwise; since DialogEx.setVisible also shows or hides ads, it calls setVisible only when the
 * state must change.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brisato.motorcycle.WorldContext;

public class AccButtonsMenu extends DialogEx
{
    public ButtonEx buttonAcc, buttonDec;
    private WorldContext _context;
    private boolean visible;

    public AccButtonsMenu(WorldContext context)
    {
        super(context);

        _context = context;
        buttonAcc = new ButtonEx("-->", StylePack.labelStyle, StylePack.buttonStyle);
        buttonAcc.setName("Accelerate");
        buttonAcc.addListener(new ClickListener() {
                                    // Returns the base result so ClickListener's normal press
                                    // tracking still runs after the vibration.
                                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                        Gdx.input.vibrate(50);
                                        return super.touchDown(event, x, y, pointer, button);
                                    }
              });
        buttonAcc.setVisible(true);

        buttonDec = new ButtonEx("<--", StylePack.labelStyle, StylePack.buttonStyle);
        buttonDec.setName("Decelerate");
        buttonDec.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.input.vibrate(50);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        buttonDec.setVisible(true);

        addActor(buttonAcc);
        addActor(buttonDec);

        setVisible(true);
    }

    @Override
    public void resize()
    {
        super.resize();

        // Sizes are in world units: decelerate covers x 0..3 and accelerate x 3..6. The measured
        // group is then 6 by 2, and the line at the end moves it to (-3, -1).
        float width = 3;
        float height = 2;

        buttonDec.setSize(width, height);
        buttonDec.setPosition(0, 0);

        buttonAcc.setSize(width, height);
        buttonAcc.setPosition(width, 0);

        pack();

        // Centering is done last, so it overrides any position that super.resize set through
        // packBackground.
        setPosition(-getWidth() / 2, -getHeight() / 2);
    }

    /**
     * Shows or hides both buttons together according to context.useButtonsAcc; the dialog's own
     * visibility is left as it is.
     */
    public void pack() {
        buttonAcc.setVisible(_context.useButtonsAcc);
        buttonDec.setVisible(_context.useButtonsAcc);
    }

    @Override
    public void setStyle()
    {
        super.setStyle();
        buttonAcc.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
        buttonDec.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
    }

    public void update()
    {
        // True only when visibility and menu state agree. For example, when the menu opens, both
        // are true, so the overlay hides once rather than being set on every call.
        if (isVisible() == _context.menuIsVisible)
        {
            setVisible(!_context.menuIsVisible);
        }
    }
}
