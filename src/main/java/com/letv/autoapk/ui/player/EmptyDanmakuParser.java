/*
 * Gives the danmaku view a parser whose parse step returns an empty collection, so the view begins
 * with no preloaded items.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class EmptyDanmakuParser extends BaseDanmakuParser {

	EmptyDanmakuParser(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected IDanmakus parse() {
		return new Danmakus();
	}

	final PlayerFragment fragment;
}
