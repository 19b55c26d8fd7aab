/*
 * Holds the ad SDK's configuration as a lazily created singleton with two string maps: a fixed
 * base map of endpoints and an ark map of ad-type keys to ids, which a semicolon/comma config
 * string can replace. setContext must be called before anything is persisted, because it opens the
 * two SharedPreferences stores, reloads the last saved config string into the ark map and wipes
 * the log store. Endpoint getters read the base map once and cache the result, and the isDebug
 * flag picks the "debug_" entries. Log lines are written to the log store through a single-thread
 * executor, and sendLogs posts them all in one request.
 */
package com.letv.adlib.model.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.types.CPUSupportVType;
import com.letv.adlib.model.ad.types.ScreenQualityType;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigurationUtil {

    //SPUtil
    private SharedPreferences spDb = null;
    //logUtil
    SharedPreferences logDb = null;

    /**
     * A single worker thread, so log writes from doStore run one after another in submission order
     * and their prune-then-insert steps never interleave.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private final String adMasterDomain = "admaster.com.cn";
    //sdkver
    private final String adSdkVer = "aps_android_2.2";
    /**
     * Holds only the last task built by doStore; it is never started directly but handed to the
     * executor, which calls its run().
     */
    private Thread nativeLogThread = null;
    //SPUtil
    private final String storedDbName = "ark_config";
    //logUtil的文件名
    private final String logsDbName = "ark_debug_logs";
    //新用户24小时免广告单独开关
    public final String newUser24hNoAdCode = "110001;";
    /**
     * Declared here but not read anywhere in this class.
     */
    public final String LOCAL_ARK_CONFIG_PATH = "arkapsconf.json";
    public final String VIDEO_COMBINE_URL = "http://n.mark.vendor.example/m3u8api/";
    /**
     * Both stay 0 until set from outside, so getScreenQuality returns LOW until then.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;

    /**
     * Created on the first getInstance call, whose constructor fills both maps with built-in
     * defaults.
     */
    private static ConfigurationUtil _instance = null;
    private ConfigurationUtil() {
        initArkValues();
    }

    public static synchronized ConfigurationUtil getInstance() {
        if (_instance == null) {
            _instance = new ConfigurationUtil();
        }
        return _instance;
    }

    //arkDomain
    private String arkDomain = null;
    //arkshow
    private String arkShow = null;
    //arkpreview
    private String arkPreview = null;
    //dcDomain
    private String dcDomain = null;
    //g3Domain
    private String g3Domain = null;
    //adMasterConfPath
    private String adMasterConfPath = null;
    //arkValues
    private Map<String, String> adArkMap;
    //baseValues
    private Map<String, String> adBaseConfig;
    //是否获取远程配置
    private Boolean hasDownload = false;


    public String getArkDomain() {
        if (arkDomain == null) {
            arkDomain = readBaseConfig("arkdomain");
        }
        return arkDomain;
    }

    public String getArkShow() {
        if (arkShow == null) {
            arkShow = readBaseConfig("arkshow");
        }
        return arkShow;
    }

    public String getAdSdkVer() {
        return adSdkVer;
    }

    public String getUAString() {
        return "android/ark/" + adSdkVer;
    }

    public String getArkPreview() {
        if (arkPreview == null) {
            arkPreview = readBaseConfig("arkpreview");
        }
        return arkPreview;
    }

    public String getDcDomain() {
        if (dcDomain == null) {
            dcDomain = readBaseConfig("dcdomain");
        }
        return dcDomain;
    }

    public String getG3Domain() {
        if (g3Domain == null) {
            g3Domain = readBaseConfig("g3Domain");
        }
        return g3Domain;
    }

    public String getAdMasterConfPath() {
        if (adMasterConfPath == null) {
            adMasterConfPath = readBaseConfig("adMasterPath");
        }
        return adMasterConfPath;
    }

    public String getAdMasterDomain() {
        return adMasterDomain;
    }

    //开关
    public boolean isDebug = false;
    /**
     * Fixed at 500 with no setter in this class.
     */
    private int avdTickDur = 500;

    public int getAVDTimerTick() {
        return avdTickDur;
    }

    //hasDownValues
    public Boolean hasRamoteData() {
        return hasDownload;
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    public void setContext(Context context) {
        // A null context is ignored, so both stores stay null and storing and sending logs quietly
        // do nothing.
        if (context != null) {
            spDb = context.getSharedPreferences(storedDbName, Context.MODE_PRIVATE);
            logDb = context.getSharedPreferences(logsDbName, Context.MODE_PRIVATE);
            //SP
            if (spDb != null) {
                // The saved config lives under a key equal to the store's own name; an empty
                // result leaves the built-in ark map in place.
                String spValues = spDb.getString(storedDbName, "");
                // A non-empty saved string sets hasDownload to true even though nothing was
                // downloaded in this call, and it is written back to the store unchanged.
                setArkValues(spValues);
                ARKDebugManager.setNativeLog("从存储中读取数据，数据：" + spValues);
            }
            //LOG
            clearLogs();
        }
    }

    /**
     * 解析下载下来的配置
     *
     * @param values
     */
    public void setArkValues(String values) {
        // Expects entries like "key,value;key2,value2". An empty or null string changes nothing
        // and leaves the current map and hasDownload as they were.
        if (!TextUtils.isEmpty(values)) {
            try {
                // A trailing ";" gives no empty last element, because String.split drops trailing
                // empty strings, so "a,1;b,2;" gives len 2.
                String[] dataArray = values.split(";");
                int len = dataArray.length;
                Map<String, String> dataMap = new HashMap<>();
                for (String data : dataArray) {
                    // An entry without a comma makes tmpArray[1] throw; the catch then logs it and
                    // the old map, flag and stored string all stay unchanged. Text after a second
                    // comma is dropped, and a repeated key keeps its last value.
                    String[] tmpArray = data.split(",");
                    dataMap.put(tmpArray[0], tmpArray[1]);
                }
                // split always returns at least one element for a non-empty input, so this branch
                // runs whenever parsing succeeds.
                if (len > 0) {
                    // The whole map is replaced, not merged, so any default key missing from the
                    // new string stops resolving.
                    this.adArkMap = dataMap;
                    hasDownload = true;
                    ARKDebugManager.setNativeLog("从CMS下载数据成功！下载条数：" + len);
                    //SP store
                    if (spDb != null) {
                        // commit() writes synchronously on the calling thread before the debug
                        // message is shown.
                        spDb.edit().putString(storedDbName, values).commit();
                        ARKDebugManager.showArkDebugInfo("存储数据,数据：" + values);
                    }
                }
            } catch (Exception e) {
                ARKDebugManager.showArkErrorInfo("从CMS下载数据失败", e);
            }
        } else {
            ARKDebugManager.showArkDebugInfo("CMS数据为空,debug=" + hasDownload);
        }
    }

    public String readPropertiesFromArk(String adTypeWithPromo) {
        String result = null;
        try {
            // Returns null for any key not in the current ark map, e.g. "unknown_key".
            result = adArkMap.get(adTypeWithPromo);
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("获取配置信息出错", e);
        }
        return result;
    }

    private String readBaseConfig(String adTypeWithPromo) {
        String result = null;
        try {
            String key = adTypeWithPromo;
            // With isDebug true, getArkDomain looks up "debug_arkdomain" instead of "arkdomain".
            // Each getter caches its first non-null result, so changing isDebug afterwards does
            // not affect values already read.
            if (isDebug) {
                key = "debug_" + adTypeWithPromo;
            }
            result = adBaseConfig.get(key);
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("获取配置信息出错", e);
        }
        return result;
    }

    private void initArkValues() {

        /**
         * Properties map for base config
         * 本地属性文件
         */
        if (adBaseConfig == null) {
            // Every production key here has a matching "debug_" key, so both modes resolve the
            // same set of names.
            adBaseConfig = new HashMap<String, String>();
            adBaseConfig.put("debug_X60_tv_poster", "283");
            adBaseConfig.put("debug_offline_tv_poster", "poster.data");
            adBaseConfig.put("debug_offline_tv_focus", "focus.data");
            adBaseConfig.put("debug_arkdomain", "test.ads.vendor.example");
            adBaseConfig.put("debug_arkshow", "http://test.ads.vendor.example/s?");
            adBaseConfig.put("debug_arkpreview", "http://test.ads.vendor.example/p?");
            adBaseConfig.put("debug_dcdomain", "http://dev.dc.vendor.example/va/?");
            adBaseConfig.put("debug_g3Domain", "g3.vendor.example");
            adBaseConfig.put("debug_adMasterPath", "http://ads.vendor.example/mma/5.4.3/sdkconfig.xml");
            adBaseConfig.put("X60_tv_poster", "160");
            adBaseConfig.put("offline_tv_poster", "poster.data");
            adBaseConfig.put("offline_tv_focus", "focus.data");
            adBaseConfig.put("arkdomain", "ads.vendor.example");
            adBaseConfig.put("arkshow", "http://ads.vendor.example/s?");
            adBaseConfig.put("arkpreview", "http://ads.vendor.example/p?");
            adBaseConfig.put("dcdomain", "http://dc.vendor.example/va/?");
            adBaseConfig.put("g3Domain", "g3.vendor.example");
            adBaseConfig.put("adMasterPath", "http://ads.vendor.example/mma/5.4.3/sdkconfig.xml");
        }

        // data source map
        // 从数据源读取属性
        if (adArkMap == null) {
            // These defaults remain in use until setArkValues parses a string; some different keys
            // share an id, e.g. "mobile_letvVideo", "mobile_letvVideo_1001" and
            // "mobile_letvVideo_19" all map to "272".
            adArkMap = new HashMap<String, String>();
            adArkMap.put("mobile_letvVideo_f", "229");
            adArkMap.put("mobile_letvVideo_b", "230");
            adArkMap.put("mobile_letvVideo_s", "231");
            adArkMap.put("mobile_letvVideo_a", "317");
            adArkMap.put("mobile_letvVideo_k", "318");
            adArkMap.put("other_mobile_letvVideo_f", "226");
            adArkMap.put("other_mobile_letvVideo_b", "227");
            adArkMap.put("other_mobile_letvVideo_s", "228");
            adArkMap.put("other_mobile_letvVideo_a", "319");
            adArkMap.put("other_mobile_letvVideo_k", "320");
            adArkMap.put("mobile_letvVideo", "272");
            adArkMap.put("mobile_letvVideo_l", "264");
            adArkMap.put("mobile_letvVideo_2", "200");
            adArkMap.put("mobile_letvVideo_1", "201");
            adArkMap.put("mobile_letvVideo_5", "202");
            adArkMap.put("mobile_letvVideo_3", "203");
            adArkMap.put("mobile_letvVideo_11", "204");
            adArkMap.put("mobile_letvVideo_4", "205");
            adArkMap.put("mobile_letvVideo_16", "206");
            adArkMap.put("mobile_letvVideo_17", "207");
            adArkMap.put("mobile_letvVideo_20", "208");
            adArkMap.put("mobile_letvVideo_22", "209");
            adArkMap.put("mobile_letvVideo_14", "210");
            adArkMap.put("mobile_letvVideo_23", "211");
            adArkMap.put("mobile_letvVideo_1000", "212");
            adArkMap.put("mobile_letvVideo_1002", "272");
            adArkMap.put("mobile_letvVideo_1001", "272");
            adArkMap.put("mobile_letvVideo_19", "272");
            adArkMap.put("mobile_letvVideo_9", "286");
            adArkMap.put("mobile_letvVideo_30", "369");

            adArkMap.put("other_mobile_letvVideo", "271");
            adArkMap.put("other_mobile_letvVideo_l", "265");
            adArkMap.put("other_mobile_letvVideo_2", "213");
            adArkMap.put("other_mobile_letvVideo_1", "214");
            adArkMap.put("other_mobile_letvVideo_5", "215");
            adArkMap.put("other_mobile_letvVideo_3", "216");
            adArkMap.put("other_mobile_letvVideo_11", "217");
            adArkMap.put("other_mobile_letvVideo_4", "218");
            adArkMap.put("other_mobile_letvVideo_16", "219");
            adArkMap.put("other_mobile_letvVideo_17", "220");
            adArkMap.put("other_mobile_letvVideo_20", "221");
            adArkMap.put("other_mobile_letvVideo_22", "222");
            adArkMap.put("other_mobile_letvVideo_14", "223");
            adArkMap.put("other_mobile_letvVideo_23", "224");
            adArkMap.put("other_mobile_letvVideo_1000", "225");
            adArkMap.put("other_mobile_letvVideo_1002", "271");
            adArkMap.put("other_mobile_letvVideo_1001", "271");
            adArkMap.put("other_mobile_letvVideo_19", "271");
            adArkMap.put("other_mobile_letvVideo_9", "287");
            adArkMap.put("other_mobile_letvVideo_30", "370");

            adArkMap.put("mobile_letvSport_s", "349");
            adArkMap.put("other_mobile_letvSport_s", "352");
            adArkMap.put("mobile_letvSport", "350");
            adArkMap.put("mobile_letvSport_l", "351");
            adArkMap.put("other_mobile_letvSport", "353");
            adArkMap.put("other_mobile_letvSport_l", "354");

            adArkMap.put("mobile_baidu", "420");
            adArkMap.put("mobile_baidu_1", "375");
            adArkMap.put("mobile_baidu_2", "379");
            adArkMap.put("mobile_baidu_5", "381");
            adArkMap.put("mobile_baidu_11", "380");

            adArkMap.put("other_mobile_baidu", "420");
            adArkMap.put("other_mobile_baidu_1", "375");
            adArkMap.put("other_mobile_baidu_2", "379");
            adArkMap.put("other_mobile_baidu_5", "381");
            adArkMap.put("other_mobile_baidu_11", "380");

            adArkMap.put("mobile_qihu", "421");
            adArkMap.put("mobile_qihu_1", "376");
            adArkMap.put("mobile_qihu_2", "382");
            adArkMap.put("mobile_qihu_5", "384");
            adArkMap.put("mobile_qihu_11", "383");

            adArkMap.put("other_mobile_qihu", "421");
            adArkMap.put("other_mobile_qihu_1", "376");
            adArkMap.put("other_mobile_qihu_2", "382");
            adArkMap.put("other_mobile_qihu_5", "384");
            adArkMap.put("other_mobile_qihu_11", "383");

            adArkMap.put("mobile_100tv", "460");
            adArkMap.put("mobile_100tv_1", "456");
            adArkMap.put("mobile_100tv_2", "457");
            adArkMap.put("mobile_100tv_11", "458");
            adArkMap.put("mobile_100tv_5", "459");

            adArkMap.put("other_mobile_100tv", "460");
            adArkMap.put("other_mobile_100tv_1", "456");
            adArkMap.put("other_mobile_100tv_2", "457");
            adArkMap.put("other_mobile_100tv_11", "458");
            adArkMap.put("other_mobile_100tv_5", "459");

            adArkMap.put("mobile_easou", "465");
            adArkMap.put("mobile_easou_1", "461");
            adArkMap.put("mobile_easou_2", "462");
            adArkMap.put("mobile_easou_11", "463");
            adArkMap.put("mobile_easou_5", "464");

            adArkMap.put("other_mobile_easou", "465");
            adArkMap.put("other_mobile_easou_1", "461");
            adArkMap.put("other_mobile_easou_2", "462");
            adArkMap.put("other_mobile_easou_11", "463");
            adArkMap.put("other_mobile_easou_5", "464");


            adArkMap.put("mobile_qihu_ass", "470");
            adArkMap.put("mobile_qihu_ass_1", "466");
            adArkMap.put("mobile_qihu_ass_2", "467");
            adArkMap.put("mobile_qihu_ass_11", "468");
            adArkMap.put("mobile_qihu_ass_5", "469");

            adArkMap.put("other_mobile_qihu_ass", "470");
            adArkMap.put("other_mobile_qihu_ass_1", "466");
            adArkMap.put("other_mobile_qihu_ass_2", "467");
            adArkMap.put("other_mobile_qihu_ass_11", "468");
            adArkMap.put("other_mobile_qihu_ass_5", "469");


        }
    }

    //日志缓存记录
    public void storeLogs(String txt) {
        //存储
        String prefix = "[" + IDGenerator.generateDateGUID() + "]";
        // The bracketed prefix goes in front of the text, so the stored value starts with the
        // generated id.
        doStore(prefix + txt);
    }

    private void doStore(final String txt) {
        if (!TextUtils.isEmpty(txt) && logDb != null) {
            // Both the empty check and the null store check happen on the caller's thread, so
            // nothing is queued without a context.
            nativeLogThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (logDb != null) {
                            Map<String, ?> logMap = logDb.getAll();
                            // A TreeMap orders the keys as strings; since they begin with
                            // millisecond timestamps of equal digit count, the lowest keys are the
                            // oldest entries.
                            TreeMap<String, ?> sortedMap = new TreeMap<String, Object>(logMap);
                            int lg = sortedMap.size();
                            // Pruning starts only above 80 entries. Because the check is index >
                            // 10, eleven entries (index 0 to 10) are removed, e.g. 81 entries
                            // become 70 before the new one is added.
                            if (lg > 80) {
                                int index = 0;
                                for (Map.Entry<String, ?> logItem : sortedMap.entrySet()) {
                                    if (index > 10) {
                                        break;
                                    }
                                    index++;
                                    String key = logItem.getKey();
                                    logDb.edit().remove(key).commit();
                                }
                            }
                            // The key is the current time in milliseconds plus "_" and a random
                            // 0–1000, so two writes in the same millisecond usually get different
                            // keys.
                            logDb.edit()
                                    .putString(System.currentTimeMillis() + "_" + Math.round(Math.random() * 1000),
                                            txt).commit();
                        }
                    } catch (Exception e) {
                        ARKDebugManager.showArkErrorInfo("存储日志出错", e);
                    }
                }
            });
            executor.submit(nativeLogThread);
        }
    }

    public ScreenQualityType getScreenQuality() {
        ScreenQualityType type = ScreenQualityType.LOW;
        // Example: 1080×1920 = 2073600 ≥ 921600 (640×1440) gives HIGH; 800×480 = 384000 is exactly
        // 640×600 and gives MIDDLE; anything smaller gives LOW.
        int square = screenWidth * screenHeight;
        if (square >= 640 * 1440) {
            type = ScreenQualityType.HIGH;
        } else if (square >= 640 * 600) {
            type = ScreenQualityType.MIDDLE;
        }
        return type;
    }

    //CPU type
    public CPUSupportVType supportVType = CPUSupportVType.SUPPORT_MP4_LEVEL;

    public CPUSupportVType getSupportVType() {
        return supportVType;
    }

    //清空日志
    public void clearLogs() {
        if (logDb != null) {
            // Removes every entry, whatever its key.
            logDb.edit().clear().commit();
        }
    }

    //发送日志
    public String sendLogs(String TDName) {
        String result = "";
        if (logDb != null) {
            try {
                Map<String, ?> logMap = logDb.getAll();
                // Sorting by key makes the posted body chronological for the same reason as in
                // doStore.
                TreeMap<String, ?> sortedMap = new TreeMap<String, Object>(logMap);
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, ?> logItem : sortedMap.entrySet()) {
                    Object val = logItem.getValue();
                    // Each value is followed by a single carriage return, including the last one.
                    sb.append(val).append("\r");
                }
                String prefix = "http://ads.vendor.example/apsdbg/mb/and";
                // A null or empty name becomes "unknown", which forms the last path segment of the
                // URL.
                if (TextUtils.isEmpty(TDName)) {
                    TDName = "unknown";
                }
                String postUrl = prefix + "/" + TDName;
                // If the post throws, the stack trace is printed and "" is returned; with no log
                // store "" is returned without a request.
                result = HttpClientFactory.post(postUrl, sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
