/*
 * Button holding a child Label that is re-centered whenever the button's size changes, with a
 * fixed upward nudge. setStyle swaps the label and button styles together.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ButtonEx extends Button {
    private Label label = null;
    private float offsetX = 0;
    /**
     * Added on every re-alignment, lifting the label 0.15 above the exact center; offsetX adds
     * nothing.
     */
    private float offsetY = 0.15f;

    public ButtonEx(CharSequence text, Label.LabelStyle labelStyle, ButtonStyle buttonStyle) {
        super(buttonStyle);
        label = new Label(text, labelStyle);

        addActor(label);

        setLabelCenterAlign();

        setDebug(true);
    }

    public Label getLabel() {
        return label;
    }

    public void setLabelCenterAlign() {
        setLabelCenterAlign(0, 0);
    }

    public void setLabelCenterAlign(float _offsetX, float _offsetY) {
        if (label != null) {
            // For example, a 3 by 2 button with a 1 by 0.5 label puts the label at x 1.5 − 0.5 = 1
            // and y 1 − 0.25 + 0.15 = 0.9.
            label.setPosition(getWidth() / 2 - label.getWidth() / 2 + _offsetX + offsetX, getHeight() / 2 - label.getHeight() / 2 + _offsetY + offsetY);
        }
    }

    @Override
    public void setSize(float width, float height) {
        // Re-aligned after resizing, because the label position depends on the button's width and
        // height.
        super.setSize(width, height);

        setLabelCenterAlign();
    }

    public void setStyle(Label.LabelStyle labelStyle, ButtonStyle buttonStyle)
    {
        label.setStyle(labelStyle);
        super.setStyle(buttonStyle);
    }
}
