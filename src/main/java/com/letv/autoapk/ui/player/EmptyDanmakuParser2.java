/*
 * Gives the danmaku engine a parser whose parse step returns a new, empty Danmakus collection, so
 * preparation begins with no preloaded items.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class EmptyDanmakuParser2 extends BaseDanmakuParser {
    final PlayerFragment fragment;

    EmptyDanmakuParser2(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
}
