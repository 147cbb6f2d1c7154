/*
 * Opens settings from the main menu and flips each check box to confirm its effect shows at once
 * in the context and the interface. It then saves and starts a second game on the same preferences
 * folder, checking that every choice and its look come back.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.brisato.motorcycle.desktop.NoAdsRequestHandler;
import com.brisato.motorcycle.entities.userInterface.SettingsMenu;
import com.brisato.motorcycle.entities.userInterface.StylePack;
import com.brisato.motorcycle.entities.userInterface.UserInterface;
import org.junit.Test;

public class SettingsTest {
	@Test
	public void eachCheckBoxActsAtOnceAndTheNextStartReadsThemBack() throws Exception {
		String preferences = newPreferencesFolder();
		MyGdxGame game = start(preferences, new NoAdsRequestHandler());
		game.render();
		UserInterface ui = world(game).userInterface;
		WorldContext context = context(game);
		tap(game, ui.mainMenu.buttonSettings);
		SettingsMenu settings = ui.settingsMenu;
		assertTrue(settings.isVisible());
		assertFalse(ui.mainMenu.isVisible());

		// Disabling textures turns the fonts in every menu green and swaps the check box image for
		// the green texture.
		tap(game, settings.checkDisableTextures);
		assertTrue(context.disableTextures);
		assertEquals(Color.GREEN, ui.mainMenu.buttonContinue.getLabel().getStyle().fontColor);
		assertEquals(Color.GREEN, ui.mainInterfaceMenu.labelGameData.getStyle().fontColor);
		assertSame(StylePack.textureGreen, settings.checkUseSound.getStyle().checkboxOn);

		tap(game, settings.checkUseButtonsAcc);
		assertFalse(context.useButtonsAcc);
		// The jump button sits in the tilt menu, yet it hides together with the accelerate buttons
		// once those are turned off.
		assertFalse(ui.mainInterfaceMenu.accButtonsMenu.buttonAcc.isVisible());
		assertFalse(ui.mainInterfaceMenu.tiltButtonsMenu.buttonJump.isVisible());
		tap(game, settings.checkUseButtonsTilt);
		assertTrue(context.useButtonsTilt);
		assertTrue(ui.mainInterfaceMenu.tiltButtonsMenu.buttonForw.isVisible());
		tap(game, settings.checkUseSound);
		assertFalse(context.useSound);
		tap(game, settings.checkUseMusic);
		assertFalse(context.useMusic);

		// Saving closes settings and returns to the main menu, which reverses the swap that
		// tapping Settings made.
		tap(game, settings.buttonSave);
		assertFalse(settings.isVisible());
		assertTrue(ui.mainMenu.isVisible());

		MyGdxGame next = start(preferences, new NoAdsRequestHandler());
		WorldContext read = context(next);
		assertTrue(read.disableTextures && !read.useButtonsAcc && read.useButtonsTilt && !read.useSound && !read.useMusic);
		SettingsMenu nextSettings = world(next).userInterface.settingsMenu;
		assertTrue(nextSettings.checkDisableTextures.isChecked());
		assertFalse(nextSettings.checkUseButtonsAcc.isChecked());
		// The green font shows again on the shared static label style, and the back button is
		// visible because the stored tilt setting enables it.
		assertEquals(Color.GREEN, StylePack.labelStyle.fontColor);
		assertTrue(world(next).userInterface.mainInterfaceMenu.tiltButtonsMenu.buttonBack.isVisible());
	}
}
