/*
 * Pairs a FileHandle with the text a scene2d List shows for it, since the list displays each
 * item's toString. list returns the directory itself first, labelled with its full path, then its
 * filtered children, so the result always has at least one entry.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.files.FileHandle;

import java.io.FileFilter;

public class FileListItem {
	public FileHandle file;
	private String fileName;
	public FileListItem(FileHandle file) {
		this.file=file;
		this.fileName=file.name();
	}
	
	public FileListItem(String name, FileHandle file) {
		this.file=file;
		this.fileName=name;
	}

	public String toString() 
	{
		return fileName;
	}
	
	public FileListItem[] list(FileFilter fileFilter) {
		FileListItem[] items=new FileListItem[file.list(fileFilter).length+1];
		for(int i=0;i<items.length;i++)
		{	
			if(i==0)
				items[i]=new FileListItem(file.toString(),file);
			else				
				items[i]=new FileListItem(file.list(fileFilter)[i-1]);
		}
		return items;
	}
}
