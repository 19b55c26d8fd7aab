/*
 * Holds a titled group of display blocks; getBlocks creates the list lazily, so callers never get
 * null and can add to it directly.
 */
package com.letv.autoapk.ui.recommend;

import java.util.ArrayList;

class BlockGroup{
	private String title;
	private ArrayList<DisplayBlockInfo> blocks;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ArrayList<DisplayBlockInfo> getBlocks() {
		if(blocks == null){
			blocks = new ArrayList<DisplayBlockInfo>();
		}
		return blocks;
	}
	
	
}
