/*
 * Shows a paged, clickable list of a directory's entries that pass MusicFileFilter, so the player
 * can walk through folders and pick a music track. The constructor picks a start directory,
 * creates the buttons and fills the first page. setItems rebuilds the visible page from currentDir
 * and the shared pageData, and each page or directory change is followed by resize so the list's
 * new height is laid out. Picking a file turns music on and hands the file to the user interface.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brisato.motorcycle.WorldContext;

public class FileChooser extends DialogEx {

	private final List<FileListItem> fileList;
	public ButtonEx buttonNext,buttonPrevious,buttonBack;
	private final PageData pageData = new PageData(); 
	private FileHandle currentDir;
	private FileHandle baseDir;
	private MusicFileFilter fileFilter;
	
	private WorldContext _context;

	public FileChooser(WorldContext context) {
		super(context);
		this._context=context;

		fileFilter=new MusicFileFilter();

		fileList = new List<FileListItem>(StylePack.listStyle);
		fileList.setVisible(true);
		// The start directory falls back in turn: a path is kept only if it exists and holds at
		// least one entry the filter accepts, otherwise the next is tried, ending at the file
		// system root.
		currentDir=Gdx.files.absolute("/sdcard/Music");
		if(!currentDir.exists()||(currentDir.list(fileFilter).length==0))
			{
				currentDir=Gdx.files.absolute("/ext_card/Music");
				if(!currentDir.exists()||(currentDir.list(fileFilter).length==0))
					currentDir=Gdx.files.absolute("/");
			}


		buttonNext = new ButtonEx("NEXT PAGE",StylePack.labelStyle,
				StylePack.buttonStyle);
		buttonNext.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.vibrate(50);
				setItems(pageData,1);
				resize();
				}
		});
		buttonNext.setVisible(true);

		buttonPrevious = new ButtonEx("PREVIOUS PAGE",StylePack.labelStyle,
						StylePack.buttonStyle);
		buttonPrevious.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.vibrate(50);
				setItems(pageData,-1);
				resize();
			}

		});
		buttonPrevious.setVisible(true);


		buttonBack = new ButtonEx("BACK", StylePack.labelStyle,
				StylePack.buttonStyle);
		buttonBack.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.vibrate(50);
				_context.worldGame.userInterface.onBack();
				}
		});
		buttonBack.setVisible(true);
	
		// The first page is built only after buttonNext and buttonPrevious exist, because setItems
		// toggles their visibility.
		setItems(pageData,0);
		
		addActor(buttonPrevious);
		addActor(fileList);
		addActor(buttonNext);
		addActor(buttonBack);
		
		fileList.setSelectedIndex(-1);
		fileList.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.vibrate(50);
				FileHandle file=fileList.getSelected().file;
				// The reference comparison works because FileListItem.list puts the very same
				// FileHandle as currentDir into entry 0; every other entry is a new handle, so
				// tapping it descends into it.
				if(file.isDirectory())
				{
					// the first entry is the current directory itself and leads one level up
					if (currentDir==file)
						currentDir=file.parent();
					else 
						currentDir=file;
					setItems(pageData,0);
					resize();
				}
				else
				{
					_context.useMusic=true;
					_context.worldGame.userInterface.settingsMenu.checkUseMusic.setChecked(true);					
					_context.worldGame.userInterface.setMusic(file);
				}
				

			}
		});

		setVisible(false);

	}

	/**
	 * Callers pass a pageStep of -1, 0 or +1; pageData.nextPage gets it with the last page index,
	 * and the resulting pageData.page picks the slice. items is never empty, since it always
	 * starts with the directory entry, so pages is at least 0.
	 */
	private void setItems(PageData pageData, int pageStep) {
		int pageSize=pageData.pageSize;
		FileListItem[] items=new FileListItem(currentDir).list(fileFilter);
		// Integer division gives the index of the last page, not the page count: 25 items with
		// page size 10 give pages=2, i.e. pages 0..2; 20 items give pages 0..1.
		int pages=(items.length-1)/pageSize;
		pageData.nextPage(pageStep,pages);
		int page=pageData.page;
		// The last page holds the rest; with 25 items and size 10, page 2 shows 5 entries, with 20
		// items page 1 shows 10; earlier pages show 10.
		int size=(items.length-1)%pageSize+1;
		if(page!=pages)
			size=pageSize;
		// Page p holds items p*pageSize up to p*pageSize+size-1; with size 10, page 1 shows items
		// 10 to 19.
		FileListItem[] pageItems=new FileListItem[size];
		for(int i=0;i<pageItems.length;i++)
			{	
				if(i==0)
					pageItems[i]=items[0];
				int offsetItems=page*pageSize+i;
				if(offsetItems<items.length)				
					pageItems[i]=items[offsetItems];
			}
		fileList.setItems(pageItems);
		fileList.setSelectedIndex(-1);
		// Previous is hidden on the first page and Next on the last, so a single page hides both.
		if(page<=0)
			buttonPrevious.setVisible(false);
		else
			buttonPrevious.setVisible(true);
		if(page>=pages)
			buttonNext.setVisible(false);
		else
			buttonNext.setVisible(true);

	}

	@Override
	public void resize() {
		// The list is packed first so its height fits the current page; it hangs down from the
		// Previous button at 4.25 default heights, while Next (left 60%) and Back (from 70%, 30%
		// wide) share the bottom row.
		fileList.pack();
		fileList.setWidth(defaultWidth);
		buttonPrevious.setSize(defaultWidth,defaultHeight/2);
		buttonNext.setSize(defaultWidth*0.6f,defaultHeight/2);
		buttonBack.setSize(defaultWidth*0.3f,defaultHeight/2);
		buttonBack.setX(defaultWidth*0.7f);
		buttonPrevious.setY(defaultHeight * 4.25f);
		fileList.setY(defaultHeight * 4.25f-fileList.getHeight());

		setPosition(-getWidth() / 2, -getHeight() / 2);

		super.resize();
	}

	@Override
	public void setStyle() {
		super.setStyle();
		fileList.setStyle(StylePack.listStyle);
		buttonBack.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
		buttonPrevious.setStyle(StylePack.labelStyle, StylePack.buttonStyle);
		buttonNext.setStyle(StylePack.labelStyle, StylePack.buttonStyle);

	}


}
