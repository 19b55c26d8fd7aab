// Stand-in for DanmakuFlameMaster's IDanmakus: a time-ordered set of danmaku.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    void addItem(BaseDanmaku item);

    int size();

    /** The items in time order. */
    List<BaseDanmaku> items();
}
