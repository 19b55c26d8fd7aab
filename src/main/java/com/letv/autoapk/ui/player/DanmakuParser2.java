/*
 * Parser for the danmaku view that always returns an empty, new collection, so a prepared view
 * begins with no items.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class DanmakuParser2 extends BaseDanmakuParser {
	DanmakuParser2(PlayerFragment3 owner){this.owner=owner;}
	final PlayerFragment3 owner;
	@Override
	protected IDanmakus parse() {
		return new Danmakus();
	}
}
