// Stand-in for DanmakuFlameMaster's JSONSource: a JSON array as danmaku data.
package master.flame.danmaku.danmaku.parser.android;

import master.flame.danmaku.danmaku.parser.IDataSource;

import org.json.JSONArray;

public class JSONSource implements IDataSource<JSONArray> {
    private final JSONArray array;

    public JSONSource(JSONArray array) {
        this.array = array;
    }

    @Override
    public JSONArray data() {
        return array;
    }
}
