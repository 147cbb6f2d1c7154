package com.brisato.motorcycle.entities.userInterface;

import java.io.File;
import java.io.FileFilter;

/**
 * Passes folders and the music files that libGDX plays.
 */
public class MusicFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		// Lower-cased so SONG.MP3 passes too; folders pass so the chooser can open them.
		String name = file.getName().toLowerCase();
		return file.isDirectory() || name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".wav");
	}
}
