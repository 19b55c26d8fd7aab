// Stand-in for DanmakuFlameMaster's BaseDanmaku (old API): one comment with its time and look, as the app sets it.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    /** Time in the video (ms) at which the comment enters the screen. */
    public long time;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;

    public BaseDanmaku(int type) {
        this.type = type;
    }
}
