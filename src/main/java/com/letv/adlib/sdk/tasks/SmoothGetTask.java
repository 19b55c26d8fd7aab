/*
 * Downloads and installs an updated native SDK library in two asynchronous stages. The constructor
 * copies Intent extras into static fields, and start launches GetSdkConfTask. That task fetches a
 * JSON config, chooses a download URL and checksum when the remote SDK version is newer than the
 * local one, and calls doGetSdk. doGetSdk uses a serialized DownloadStatus beside the temp file to
 * skip a repeat download; otherwise GetSdkTask writes the zip, records a status, unzips it next to
 * destPath, checks the MD5 and deletes the zip. All state between stages lives in static fields,
 * so a newer instance overwrites the values of an older one.
 */
package com.letv.adlib.sdk.tasks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.types.DownloadStatus;
import com.letv.adlib.sdk.utils.CommonUtility;
import com.letv.adlib.sdk.utils.FileCache;
import com.letv.adlib.sdk.utils.LetvSimpleAsyncTask;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SmoothGetTask {
    public static final String TAG = "SmoothGetTask";

    /**
     * Shared by all instances and both inner tasks: the constructor sets confURL, clientVersion,
     * tmpPath and destPath; the config stage sets sdkURL, sdkChecksum and remoteSdk; doGetSdk sets
     * statusPath.
     */
    static String confURL = "";
    static String sdkURL = "";
    static String sdkChecksum = "";
    /**
     * The status file sits in the same directory as the temp zip.
     */
    private static String statusName = ".status";
    static String statusPath = "";
    private static String tmpPath = "";
    private static String destPath = "";
    static int clientVersion = 0;
    static int remoteSdk = 0;

    /**
     * Serializes DownloadStatus objects; GetSdkTask reaches it through task.fileCache.
     */
    FileCache fileCache = new FileCache();

    private Context context;

    /**
     * A missing clientVersion extra defaults to 0. A null intent leaves the static values from any
     * earlier instance in place.
     */
    public SmoothGetTask(Intent intent){
        context = CommonAdDataService.getApplicationContext();

        if(null != intent){
            try {
                confURL = intent.getStringExtra("confURL");
                clientVersion = intent.getIntExtra("clientVersion",0);
                tmpPath = intent.getStringExtra("tmpPath");
                destPath = intent.getStringExtra("destPath");

                ARKDebugManager.showArkDebugInfo(TAG, "confURL - " + confURL
                        + " clientVersion - " + clientVersion + "\n" + "tmpPath - " + tmpPath + "\n" + "destPath - " + destPath);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void start(){
        ARKDebugManager.showArkDebugInfo(TAG, "start");
        new GetSdkConfTask(this, context).start();
    }

    /**
     * Returns true, meaning download, unless both files exist and the stored status has status 1,
     * an SDK version equal to remoteSdk, and a checksum equal to the MD5 of destFile. Example: a
     * status of (1, 12, checksum) with remoteSdk 13 returns true. A status file that cannot be
     * read is deleted, and the method also returns true.
     */
    private boolean needToDownload(File statusFile, File destFile){
        boolean ret = true;

        if(null == statusFile || !statusFile.exists() || null == destFile || !destFile.exists()){
            return ret;
        }

        DownloadStatus status = null;
        try {
            status = (DownloadStatus) fileCache.getObject(statusFile.getAbsolutePath());
        }
        catch (Exception e){
            e.printStackTrace();
            if(statusFile.exists()){
                statusFile.delete();
            }
        }

        if(null != status){

            ARKDebugManager.showArkDebugInfo(TAG,"status - "+status.getStatus());
            ARKDebugManager.showArkDebugInfo(TAG, "status.getSdkVersion() - " + status.getSdkVersion());

            try {
                String destCheckSum = CommonUtility.MD5Helper(destFile);
                String statusCheckSum = status.getChecksum();
                ARKDebugManager.showArkDebugInfo(TAG, "destCheckSum - " + destCheckSum + " destFile - " + destFile.getAbsolutePath());
                ARKDebugManager.showArkDebugInfo(TAG, "statusCheckSum - " + statusCheckSum);

                // 状态 1 表示下载成功
                if(status.getStatus() == 1 && status.getSdkVersion() == remoteSdk
                        && destCheckSum.equals(statusCheckSum)){
                    ret = false;
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 获取SDK更新配置
     */
    class GetSdkConfTask extends LetvSimpleAsyncTask<String> {

        /**
         * doGetSdk is called on task once the config has been parsed.
         */
        public GetSdkConfTask(final SmoothGetTask task, Context context) {
            super(context);
            this.task = task;
        }

        final SmoothGetTask task;

        @Override
        public void onPreExecute() {
        }

        /**
         * Returns the response body from confURL, or an empty string if the URL is empty or any
         * step throws; onPostExecute ignores an empty result.
         */
        @Override
        public String doInBackground() {
            String result = "";
            try {
                if(!TextUtils.isEmpty(confURL)){
                    InputStream in = CommonUtility.getWebDataStream(confURL);
                    // The bytes are decoded with the platform default charset.
                    result = new String(CommonUtility.read(in));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            if(!TextUtils.isEmpty(result)){
                try {
                    ARKDebugManager.showArkDebugInfo(TAG, "result - " + result);
                    // Cleared first so a URL left by an earlier run cannot trigger a download when
                    // the new config declines one.
                    sdkURL = "";
                    JSONObject jobj = new JSONObject(result);
                    // Both apk, the minimum client version, and sdk, the remote SDK version, must
                    // be positive before any URL is chosen.
                    int remoteApp = jobj.optInt("apk", 0);
                    remoteSdk = jobj.optInt("sdk", 0);
                    if(remoteApp > 0 && remoteSdk > 0){
                        String except = jobj.optString("except");
                        // except is a semicolon-separated list of client versions. Example:
                        // "101;102" with clientVersion 102 matches, so the object stored under key
                        // "102" supplies sdk, url and checksum instead of the top-level values.
                        String[] arr = except.split(";");
                        boolean ret = false;
                        for(int i = 0; i < arr.length; i++){
                            if(String.valueOf(clientVersion).equals(arr[i])){
                                ret = true;
                                break;
                            }
                        }

                        if(ret){    //当前版本属于例外版本，使用该版本单独的配置
                            JSONObject obj = jobj.optJSONObject(String.valueOf(clientVersion));
                            // The local version comes from native code as a string; if it is not
                            // an integer, the parse throws, the catch runs and sdkURL stays empty.
                            if(null != obj && Integer.parseInt(AdSdkApi.AdSdkGetSdkVerNo()) < obj.optInt("sdk", 0)){
                                sdkURL = obj.optString("url").trim();
                                sdkChecksum = obj.optString("checksum").trim();
                            }
                        }
                        else if(clientVersion >= remoteApp && Integer.parseInt(AdSdkApi.AdSdkGetSdkVerNo()) < remoteSdk){
                            sdkURL = jobj.optString("url").trim();
                            sdkChecksum = jobj.optString("checksum").trim();
                        }
                    }
                    ARKDebugManager.showArkDebugInfo(TAG, "LocalApp:" + clientVersion + " RemoteApp:" + remoteApp + " LocalSdk:" + AdSdkApi.AdSdkGetSdkVerNo() + " RemoteSdk:" + remoteSdk);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(sdkURL)){
                    ARKDebugManager.showArkDebugInfo(TAG, "No need to update SDK");
                }else {
                    ARKDebugManager.showArkDebugInfo(TAG, "Need to update SDK, sdkUrl is " + sdkURL);
                    task.doGetSdk();
                }
            }
        }
    }

    /**
     * Does nothing unless tmpPath, destPath and sdkURL are all non-empty. statusPath is derived
     * from the temp file's directory, so a tmpPath of /d/x.zip gives /d/.status.
     */
    final void doGetSdk(){
        if(!TextUtils.isEmpty(tmpPath) && !TextUtils.isEmpty(destPath)){
            File tmpF = new File(tmpPath);
            if(null != tmpF && !TextUtils.isEmpty(sdkURL)){
                statusPath = tmpF.getParent() + File.separator + statusName;
                if(!needToDownload(new File(statusPath), new File(destPath))){
                    ARKDebugManager.showArkDebugInfo(TAG, "Already downloaded successfully - " + destPath);
                }
                else
                {
                    ARKDebugManager.showArkDebugInfo(TAG, "Start to download SDK file - " + sdkURL);
                    // The old status is removed before downloading, so an interrupted download
                    // leaves no success record behind.
                    fileCache.deleteObject(statusPath);
                    new GetSdkTask(this, context, sdkURL, tmpPath, destPath).start();
                }
            }
        }
    }

    /**
     * Stage two: doInBackground streams the zip to the temp file and records success, and
     * onPostExecute unzips it and verifies the result.
     */
    class GetSdkTask extends LetvSimpleAsyncTask<String> {
        final SmoothGetTask task;
        private String _url;
        private String _destPath;
        private String _tmpPath;

        public GetSdkTask(final SmoothGetTask task, Context context, String url, String tmpPath, String destPath) {
            super(context);
            this.task = task;
            _url = url;
            _tmpPath = tmpPath;
            _destPath = destPath;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground() {
            String result = "";
            try {
                // If any of the three values is empty, nothing is downloaded; the returned string
                // is always empty.
                if(!(TextUtils.isEmpty(_url) || TextUtils.isEmpty(_tmpPath) || TextUtils.isEmpty(_destPath))){
                    File tmp = new File(_tmpPath);
                    if(!tmp.exists()){
                        if(!tmp.getParentFile().exists()){
                            tmp.getParentFile().mkdirs();
                        }
                        tmp.createNewFile();
                    }
                    if(tmp.exists()){
                        // Opening the stream truncates any existing temp file, so each download
                        // starts from an empty file.
                        FileOutputStream fos = new FileOutputStream(tmp);
                        InputStream in = CommonUtility.getWebDataStream(_url);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = in.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        in.close();
                        fos.close();
                        // The status is written only after the whole stream has been copied. It
                        // stores remoteSdk and the expected checksum, which needToDownload
                        // compares on later runs.
                        DownloadStatus status = new DownloadStatus(1, remoteSdk, sdkChecksum);
                        task.fileCache.saveObject(status, statusPath);
                        ARKDebugManager.showArkDebugInfo(TAG, "SDK download successfully");
                    }
                }
            } catch (Exception e) {
                ARKDebugManager.showArkDebugInfo(TAG, "SDK download failed");
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Unzipping into destPath's directory means the archive must hold a file named like
         * destPath. A checksum mismatch or an exception deletes that file and its status, so the
         * next check downloads again; the temp zip is always deleted at the end.
         */
        @Override
        public void onPostExecute(String result) {
            // 解压下载的文件到目标目录，然后删除临时文件
            File destFile = new File(_destPath);
            try {
                String destPth = destFile.getParent();
                CommonUtility.unzipFile(_tmpPath, destPth);
                if(!matchesChecksum(destFile, sdkChecksum)){
                    ARKDebugManager.showArkDebugInfo(TAG, "SDK checksum mismatch - " + _destPath);
                    discard(destFile);
                }
            }
            catch(Exception e){
                e.printStackTrace();
                discard(destFile);
            }
            File tmp = new File(_tmpPath);
            if(tmp.exists()){
                tmp.delete();
            }
        }

        /**
         * Returns false for an empty expected value, a missing file or a hashing error. The hash
         * comparison ignores case.
         */
        private boolean matchesChecksum(File file, String expected){
            if(TextUtils.isEmpty(expected) || null == file || !file.exists()){
                return false;
            }
            try {
                String actual = CommonUtility.MD5Helper(file);
                return null != actual && actual.equalsIgnoreCase(expected);
            }
            catch(Exception e){
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Removing both the file and the status record makes needToDownload return true on the
         * next run.
         */
        private void discard(File file){
            if(null != file && file.exists()){
                file.delete();
            }
            if(!TextUtils.isEmpty(statusPath)){
                task.fileCache.deleteObject(statusPath);
            }
        }
    }
}
