/*
 * Base group for the game's dialogs. It measures its size from its children, leaving out the child
 * named "background". setBackground adds the background image and sets the margins; until then the
 * background steps are skipped. packBackground sizes the image around the content and centers the
 * group on the origin, shifted by any loaded ad's height. setVisible shows the ad banner just
 * below the background, or hides it, through context.requestHandler.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.brisato.motorcycle.WorldContext;

abstract class DialogEx extends Group
{
    private WorldContext context;
    private Image background;
    private Vector2 margin;
    /**
     * Defaults in world units; resize can only raise defaultWidth, never lower it.
     */
    public float defaultWidth = 10;
    public float defaultHeight = 2;
    public float defaultMargin = 1;

    public DialogEx(WorldContext _context) {
        context = _context;
    }

    public void resize()
    {
        // Ad width in pixels is turned into world units through ppmX, minus a margin on each side.
        // For example, 640 px at ppmX 40 gives 16 − 2 = 14, raising defaultWidth from 10 to 14.
        float width = context.requestHandler.getWidthOfAds() / context.ppmX - defaultMargin * 2;

        if (width > defaultWidth)
            defaultWidth = width;

        packBackground();
    }

    public void setBackground() {
        float width = context.requestHandler.getWidthOfAds() / context.ppmX;

        // Horizontal margin that centers the content within the ad width, but never less than
        // defaultMargin. For example, an ad 16 units wide and content 10 wide give a margin of 3.
        float marginX = (width - getWidth()) / 2;

        if (marginX < defaultMargin)
            marginX = defaultMargin;

        margin = new Vector2(marginX, defaultMargin);

        if (background == null) {
            background = new Image(StylePack.background);
            // Added at index 0 so it is drawn behind every other child; its name keeps it out of
            // the size measurements.
            addActorAt(0, background);
            background.setName("background");
        }

        packBackground();
    }

    public void packBackground() {


        float yOffset = 0;

        int margins = 0;

        // Margin multiplier: for example, content 10 by 4 with margin (3, 1) and multiplier 2
        // gives a 16 by 6 background at (-3, -1).
        if (context.disableTextures)
            margins = 3;
        else
            margins = 2;

        if (background != null) {
            background.setSize(getWidth() + margins * margin.x, getHeight() + margins * margin.y);
            background.setPosition(-margin.x, -margin.y);

            // When an ad is loaded, its height in world units lowers the group's y by half that
            // height.
            if (context.requestHandler.adsIsLoaded())
                yOffset = context.requestHandler.getHeightOfAds() / context.ppmY;

            setPosition(-getWidth() / 2, -(getHeight() + yOffset) / 2);

            background.setDebug(true);
        }
    }

    @Override
    public float getHeight()
    {
        float result = 0;
        // The highest top edge among non-background children, measured from the group's origin; an
        // empty group gives 0.
        for(Actor actor : getChildren()) {
            if (actor.getName() != "background")
                result = Math.max(actor.getY() + actor.getHeight(), result);
        }

        return result;
    }

    @Override
    public float getWidth()
    {
        float result = 0;
        for(Actor actor : getChildren()) {
            if (actor.getName() != "background")
                result = Math.max(actor.getX() + actor.getWidth(), result);
        }

        return result;
    }

    public Vector2 getBackgroundSize() {
        // Returns a new zero vector when no background exists.
        return background != null ? new Vector2(background.getWidth(), background.getHeight()) : new Vector2();
    }

    public Vector2 getBackgroundPosition() {
        // The background's position in the parent's coordinates: its local position plus the
        // group's position.
        return background != null ? new Vector2(background.getX() + getX(), background.getY() + getY()) : new Vector2();
    }

    public void setCenteredXAlign()
    {
        // Width is measured once before any child moves. For example, width 10 puts a 4-wide child
        // at x 3.
        float w = getWidth();

        for(Actor actor : getChildren()) {
            if (actor.getName() != "background")
                actor.setX(w / 2 - actor.getWidth() / 2);
        }
    }

    public void setStyle()
    {
        if (background != null)
        {
            background.setDrawable(StylePack.background);
            packBackground();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Only dialogs that have a background show or hide ads.
        if (background != null) {
            if (visible)
            {
                packBackground();

                Vector2 backgroundPosition = getBackgroundPosition();

                int adsW = context.requestHandler.getWidthOfAds();
                int adsH = context.requestHandler.getHeightOfAds();

                // place the ad centered horizontally, just below the dialog background
                int x = (int)(context.camera.viewportWidth / 2 * context.ppmX) - adsW / 2;
                // Starts from the background's bottom edge measured down from the viewport's top
                // half-height, converts it to pixels and subtracts the ad height. When textures
                // are disabled, one vertical margin is added first.
                int y = (int)(((context.disableTextures ? margin.y : 0) + (context.camera.viewportHeight / 2 - backgroundPosition.y - background.getHeight())) * context.ppmY - adsH);

                // With no ad height, y is set to -10000 instead of the computed value.
                if (adsH == 0) {
                    y = -10000;
                }

                context.requestHandler.showAds(true, x, y);
            } else {
                context.requestHandler.showAds(false, 0, 0);
            }
        }

        super.setVisible(visible);
    }
}
