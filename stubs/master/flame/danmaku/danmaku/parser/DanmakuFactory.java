// Stand-in for DanmakuFlameMaster's DanmakuFactory (old static API): makes a danmaku of a type.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    /** Null for a type the stand-in does not draw (only right-to-left scrolling). */
    public static BaseDanmaku createDanmaku(int type) {
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku(type) : null;
    }
}
