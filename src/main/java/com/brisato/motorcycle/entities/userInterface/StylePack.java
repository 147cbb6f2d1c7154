/*
 * Static holder of the shared font, drawables and scene2d styles that the UI widgets read.
 * setStyle() builds everything in one of two modes chosen by context.disableTextures. One mode
 * uses green text and replaces every image with one transparent box. The other uses black text and
 * loads PNG textures. Widgets built before the first call would receive null styles. After a later
 * call, each dialog must re-apply the new objects through its own setStyle().
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brisato.motorcycle.Tools;
import com.brisato.motorcycle.WorldContext;

public class StylePack {

    /**
     * Kept for reading disableTextures while the styles are built.
     */
    private static WorldContext _context;
    public static Button.ButtonStyle buttonStyleFill;

    private static TextureRegionDrawable textureCheckNotOk, textureCheckOk;
    public static TextureRegionDrawable textureEmpty, textureRed, textureGreen, textureYellow, textureChecked;
    public static TextureRegionDrawable textureArrows, textureUp, textureDown, textureArrow;
    public static TextureRegionDrawable textureTacho, textureSpeed, textureBike, textureWheel;

    public static Drawable background;

    public static Label.LabelStyle labelStyle;

    public static BitmapFont font;
    public static Button.ButtonStyle buttonStyle;
    public static Slider.SliderStyle sliderStyle;

    public static CheckBox.CheckBoxStyle chStyle;

    public static List.ListStyle listStyle;
    public static ScrollPane.ScrollPaneStyle scrollPaneStyle;


    public static void setStyle(WorldContext context, float interfaceScale) {
        _context = context;

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The font is rendered once at 28 px. Sizing for the interface is done afterwards by
        // scaling rather than by regenerating the font.
        parameter.size = 28;
        font = generator.generateFont(parameter);
        generator.dispose();
        font.getData().setScale(interfaceScale);
        // Allows fractional glyph positions, since the UI uses small world-unit sizes such as 1.5
        // high buttons.
        font.setUseIntegerPositions(false);

        // These solid colour boxes are built in both modes because the fill, slider, scroll pane
        // and list styles need them either way.
        textureGreen = new TextureRegionDrawable(new TextureRegion(Tools.makeTextureBox(Color.GREEN)));
        textureRed = new TextureRegionDrawable(new TextureRegion(Tools.makeTextureBox(Color.RED)));
        textureYellow = new TextureRegionDrawable(new TextureRegion(Tools.makeTextureBox(Color.YELLOW)));


        if (_context.disableTextures) {
            font.setColor(Color.GREEN);

            textureEmpty = new TextureRegionDrawable(new TextureRegion(Tools.makeTextureBox(Color.alpha(0f))));
            // In this mode every image drawable points to the same transparent box.
            textureArrow = textureArrows = textureDown = textureUp = textureChecked = textureBike = textureTacho = textureSpeed =
                    textureWheel = textureCheckOk = textureCheckNotOk = textureEmpty;

            background = textureEmpty;

        } else {
            // The font colour is set here because chStyle and listStyle below copy it from font.
            font.setColor(Color.BLACK);

            // Texture mode has no arrow image, so a red box is used instead.
            textureArrow = textureRed;

            background = new TextureRegionDrawable(new TextureRegion(Tools.makeTextureBox(Color.rgba8888(0.8f, 0.8f, 0.8f, 0.8f))));

            textureUp = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("buttonUp.png"))));
            textureArrows = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("arrows.png"))));
            textureDown = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("buttonDown.png"))));
            textureChecked = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("buttonChecked.png"))));
            textureWheel = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("wheel.png"))));
            textureBike = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("icoMoto.png"))));
            textureSpeed = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("speed.png"))));
            textureTacho = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tacho.png"))));
            textureCheckOk = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("checkOk.png"))));
            textureCheckNotOk = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("checkNotOk.png"))));

        }

        // ButtonStyle arguments are up, down and checked: the fill style is green, turning red
        // while pressed.
        buttonStyleFill = new Button.ButtonStyle(textureGreen, textureRed, textureGreen);
        buttonStyle = new Button.ButtonStyle(textureUp, textureDown, textureUp);

        // The label colour matches the font colour chosen above for each mode.
        labelStyle = new Label.LabelStyle(font, _context.disableTextures ? Color.GREEN : Color.BLACK);


        chStyle = new CheckBox.CheckBoxStyle();
        // With textures disabled, the check images would be the transparent box, so red and green
        // boxes show the off and on states instead.
        chStyle.checkboxOff = _context.disableTextures ? textureRed : textureCheckNotOk;
        chStyle.checkboxOn = _context.disableTextures ? textureGreen : textureCheckOk;
        chStyle.font = labelStyle.font;
        chStyle.fontColor = labelStyle.font.getColor();


        // A green track with a red knob.
        sliderStyle = new Slider.SliderStyle(textureGreen, textureRed);

        // Selected items are black and unselected ones use the font colour, which is green without
        // textures and black with them, over a yellow selection highlight.
        listStyle = new List.ListStyle(font, Color.BLACK, font.getColor(), textureYellow);

        // ScrollPaneStyle takes background, then horizontal bar and knob, then vertical bar and
        // knob. Each bar is green with a red knob.
        scrollPaneStyle = new ScrollPane.ScrollPaneStyle(background, textureGreen, textureRed, textureGreen, textureRed);


    }


}
