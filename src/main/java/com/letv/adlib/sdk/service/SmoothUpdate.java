/*
 * Throttles and starts a background update of the native SDK library. perform requires Wi-Fi and
 * resolves the update directory from GlobalPara, running native init first if the path is still
 * empty. It skips the update if the last recorded check was under two hours ago. Otherwise it
 * builds a configuration URL from CPU arch, bitness, platform code and, for LETV_LeCloud, the
 * app-type code. It then hands that URL, the client version and the temp and destination file
 * paths to SmoothGetTask, which finishes the work on its own threads.
 */
package com.letv.adlib.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.jni.ArkJniInit;
import com.letv.adlib.sdk.tasks.SmoothGetTask;
import com.letv.adlib.sdk.types.AdConfig;
import com.letv.adlib.sdk.utils.DeviceInfoUtil;
import com.letv.adlib.sdk.utils.FileCache;
import com.letv.adlib.sdk.utils.GlobalPara;

import java.io.File;

/**
 * load库文件信息， 去服务器获取到新的文件进行更新
 *
 */
public class SmoothUpdate {
    private static final String TAG = "SmoothUpdate";

    /**
     * Platform codes that end the configuration URL; value() returns the two-character code, so
     * LETV_TV appends "01".
     */
    public enum LetvPlatformType{
        LETV_Android    ("00"),
        LETV_TV			("01"),
        LETV_CLOUD		("02");
        private String _value;
        LetvPlatformType(String val)
        {
            _value = val;
        }
        public String value()
        {
            return _value;
        }
    }

    public static final String         sdkName = "libLetvAdSDK.so";
    /**
     * sdkNameUpd is the file name passed as destPath, where the unzipped library must land;
     * sdkNameTmp is the file the downloaded zip is written to.
     */
    public static final String         sdkNameUpd = "libLetvAdSDK.so";
    public static final String         sdkNameTmp = "libLetvAdSDKTmp.zip";

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, the minimum gap between two update checks.
     */
    private static final long          checkInterval = 2 * 60 * 60 * 1000; // 2个小时
    /**
     * Base for the configuration URL; arch, bits and platform code are appended with no
     * separators.
     */
    private static final String        ARK_URL = "http://updates.example/";
    private static final String        ARK_URL_CLOUD = "http://updates.example/apsconf/";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SmoothUpdate instance;
    private Context _context = null;

    private FileCache cache = new FileCache();
    /**
     * Starts as a bare name; perform replaces it with the full path inside the update directory
     * before reading or writing it.
     */
    private static String lastCheck = ".lastCheck";

    private static String updDir = "";

    /**
     * The application context is read once, when the singleton is built.
     */
    private SmoothUpdate()
    {
        if (_context == null)
        {
            _context = CommonAdDataService.getApplicationContext();
        }
    }

    public static SmoothUpdate getInstance(){
        if (instance == null){
            instance = new SmoothUpdate();
        }
        return instance;
    }

    /**
     * Any exception is caught and printed, so callers never see a failure. The download runs on
     * threads started by SmoothGetTask, so this returns before the update finishes.
     */
    public void perform(LetvPlatformType type, AdConfig.LetvAppsType appsType, int clientVersion){
        try {
            DeviceInfoUtil du = new DeviceInfoUtil();
            if(!du.isWifiConnected()){
                ARKDebugManager.showArkDebugInfo(TAG, "非WIFI环境，不执行更新");
                return;
            }
            // Captured once so the throttle comparison and the saved marker use the same
            // timestamp.
            Long now = System.currentTimeMillis();
            updDir = GlobalPara.sdkUpdPath;
            // Native init is relied on to fill GlobalPara.sdkUpdPath, so the path is read again
            // after it.
            if (TextUtils.isEmpty(updDir)){
                new ArkJniInit().init();
                updDir = GlobalPara.sdkUpdPath;
            }

            File f = new File(updDir);
            if (!f.exists()){
                f.mkdirs();
            }
            // The result of mkdirs is not checked, so this second exists test is what detects a
            // directory that could not be created.
            if(!f.exists()){
                ARKDebugManager.showArkDebugInfo(TAG, "目录创建失败 - " + updDir);
                return;
            }
            // 获取上次执行时间，相差小于2个小时不更新
            lastCheck = updDir + File.separator + ".lastCheck";
            File lc = new File(lastCheck);
            // Example: a marker of 0 and a now of 3,600,000 differ by one hour, under 7,200,000,
            // so perform returns. A marker that is not a number raises NumberFormatException,
            // which is caught, and the check is passed.
            if(lc.exists()){
                String last = (String) cache.getObject(lastCheck);
                try{
                    if ((now - Long.valueOf(last).longValue()) < checkInterval){
                        ARKDebugManager.showArkDebugInfo(TAG, "上次更新：" + last + ",本次：" + now + ",do not update.");
                        return;
                    }
                }catch(NumberFormatException e){
                    last = "" + now;
                }
            }

            // 1. 记录当前时间
            cache.saveObject(String.valueOf(now), lastCheck);
            // 2. 获取更新信息，启动任务更新SDK
            String url = null;
            // The LETV_LeCloud app type switches to the cloud base URL and also appends that
            // type's own code.
            if (AdConfig.LetvAppsType.LETV_LeCloud == appsType){
                url = ARK_URL_CLOUD + DeviceInfoUtil.getArch() + DeviceInfoUtil.getBits()+ type.value() + AdConfig.LetvAppsType.LETV_LeCloud.value();
            }else {
                url = ARK_URL + DeviceInfoUtil.getArch() + DeviceInfoUtil.getBits()+ type.value();
            }

            if (!TextUtils.isEmpty(url)){
                File conf = new File(updDir);
                if (!conf.exists()){
                    conf.mkdirs();
                }
                // The Intent only carries parameters to the SmoothGetTask constructor; it is never
                // sent to a component.
                Intent intent = new Intent();
                intent.putExtra("confURL", url);
                intent.putExtra("clientVersion",clientVersion);
                intent.putExtra("tmpPath", updDir + File.separator + sdkNameTmp);
                intent.putExtra("destPath", updDir + File.separator + sdkNameUpd);
                new SmoothGetTask(intent).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
