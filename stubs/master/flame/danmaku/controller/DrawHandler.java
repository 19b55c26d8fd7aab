// Stand-in for DanmakuFlameMaster's DrawHandler (old API): only its Callback, which DanmakuView calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        /** The parser's danmaku are loaded; the owner starts the view. */
        void prepared();

        /** Called on each drawn frame with the view's danmaku clock. */
        void updateTimer(DanmakuTimer timer);
    }
}
