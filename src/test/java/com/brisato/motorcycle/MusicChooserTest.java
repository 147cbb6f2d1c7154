/*
 * Builds a temporary folder with ten mp3 copies, a text file and two subfolders, then drives the
 * file chooser opened from the settings menu. The test walks from the root down to that folder and
 * checks that pages hold eight entries, with the current folder's path first. It also checks that
 * the text file is left out and that subfolders open and close through their entries. Choosing a
 * song turns music on, stores the song's path, and loads the music again on the next start.
 */
package com.brisato.motorcycle;

import static com.brisato.motorcycle.GameTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.brisato.motorcycle.desktop.NoAdsRequestHandler;
import com.brisato.motorcycle.entities.userInterface.ButtonEx;
import com.brisato.motorcycle.entities.userInterface.FileChooser;
import com.brisato.motorcycle.entities.userInterface.FileListItem;
import com.brisato.motorcycle.entities.userInterface.UserInterface;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MusicChooserTest {
	private MyGdxGame game;
	private FileChooser chooser;
	private List<FileListItem> list;

	private void tapEntry(int index) {
		// Taps row index at its vertical middle: rows run down from the list's top, each
		// getItemHeight tall, so row 0 sits half an item below the top.
		tap(game, list, 1, list.getHeight() - (index + 0.5f) * list.getItemHeight());
	}

	/** Finds the entry on the pages of the open folder and taps it. */
	private void open(String name) {
		// Back to the first page, so the search starts at the top of the folder.
		while (chooser.buttonPrevious.isVisible())
			tap(game, chooser.buttonPrevious);
		while (true) {
			for (int i = 0; i < list.getItems().size; i++)
				if (list.getItems().get(i).file.name().equals(name)) {
					tapEntry(i);
					return;
				}
			// Fails instead of looping forever when the name is on no page.
			assertTrue(name + " is listed", chooser.buttonNext.isVisible());
			tap(game, chooser.buttonNext);
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void chooserPagesMusicFilesOpensFoldersAndTheChosenMusicPlaysOnTheNextStart() throws Exception {
		// Made canonical because later asserts compare the chooser's path strings with
		// folder.getPath().
		File folder = Files.createTempDirectory(Paths.get("target"), "music").toFile().getCanonicalFile();
		// Real mp3 copies, since the chosen one must load as music.
		for (int i = 0; i < 10; i++)
			Files.copy(Paths.get("src/main/resources/music.mp3"), new File(folder, "song" + i + ".mp3").toPath());
		new File(folder, "notes.txt").createNewFile();
		new File(folder, "sub").mkdir();
		new File(folder, "sub/inner.ogg").createNewFile();
		new File(folder, "full").mkdir();
		for (int i = 0; i < 7; i++)
			new File(folder, "full/song" + i + ".wav").createNewFile();

		String preferences = newPreferencesFolder();
		game = start(preferences, new NoAdsRequestHandler());
		game.render();
		UserInterface ui = world(game).userInterface;
		chooser = ui.fileChooser;
		for (Actor actor : chooser.getChildren())
			if (actor instanceof List)
				list = (List<FileListItem>) actor;
		tap(game, ui.mainMenu.buttonSettings);
		// Music is switched off first, so only the later pick can turn it back on.
		tap(game, ui.settingsMenu.checkUseMusic);
		assertFalse(context(game).useMusic);
		for (Actor actor : ui.settingsMenu.getChildren())
			if (actor instanceof ButtonEx && ((ButtonEx) actor).getLabel().textEquals("Set my music"))
				tap(game, actor);
		assertTrue(chooser.isVisible());
		assertFalse(ui.settingsMenu.isVisible());

		// Opens each part of the path from the root down; substring(1) drops the leading slash, so
		// split gives no empty first name.
		for (String name : folder.getPath().substring(1).split("/"))
			open(name);
		while (chooser.buttonPrevious.isVisible())
			tap(game, chooser.buttonPrevious);
		// 13 entries: the folder itself, sub, full and the ten songs, with notes.txt filtered out;
		// 8 fit on the first page, leaving 5 for the second.
		assertEquals(8, list.getItems().size);
		assertEquals(folder.getPath(), list.getItems().get(0).toString());
		tap(game, chooser.buttonNext);
		assertEquals(13 - 8, list.getItems().size);
		assertFalse(chooser.buttonNext.isVisible());
		for (FileListItem item : list.getItems())
			assertNotEquals("notes.txt", item.toString());

		open("sub");
		assertEquals(2, list.getItems().size);
		assertEquals("inner.ogg", list.getItems().get(1).toString());
		// Entry 0 is the open folder's own path; tapping it in sub brings back the parent's
		// listing.
		tapEntry(0);
		assertEquals(folder.getPath(), list.getItems().get(0).toString());
		open("full");
		assertEquals("the folder and its 7 files fill one page", 8, list.getItems().size);
		assertFalse(chooser.buttonNext.isVisible());
		tapEntry(0);

		// Picking a file turns music on and stores the file's path.
		open("song3.mp3");
		String song = new File(folder, "song3.mp3").getPath();
		assertTrue(context(game).useMusic);
		assertTrue(ui.settingsMenu.checkUseMusic.isChecked());
		assertNotNull(ui.music);
		assertEquals(song, context(game).musicPath);
		tap(game, chooser.buttonBack);
		assertFalse(chooser.isVisible());
		assertTrue(ui.settingsMenu.isVisible());

		// A fresh start on the same preferences folder reads the stored path and loads the music.
		MyGdxGame next = start(preferences, new NoAdsRequestHandler());
		assertEquals(song, context(next).musicPath);
		assertNotNull(world(next).userInterface.music);
	}
}
