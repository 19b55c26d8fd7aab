/*
 * Copies the packaged archive out of assets into the app's private dex directory and keeps it in
 * step with version numbers kept in one SharedPreferences file. loadJars is the entry point. It
 * parses the asset config through JarConfigParser and notes whether the host app's versionCode
 * rose since the last run. It recopies the single package name it checks when the configured
 * version is newer or the app was upgraded. It then calls updateAdsApk, which promotes a pending
 * _update archive and .so file if their version beats the recorded one. The preferences file holds
 * one key per package name plus ad_client_version_code.
 */
package com.letv.ad.sdk.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.letv.plugin.app.PluginApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * jar包加载器，将所需的jar文件从assets拷贝到本地目录
 *
 */
public class JarLoader {

    /**
     * 初始化jar包
     *
     * @return 加载失败的jar列表，context为空或配置读取失败时返回null
     */

    public static ArrayList<String> loadJars(Context context, String name) {
        // A null context gives the same null result as a config parse failure, so callers cannot
        // tell the two apart from the return value.
        if (context == null) {
            LogUtil.jarError("initJars context is " + context);
            return null;
        }
        /**
         * 设置全局的Context
         */
        if (PluginApplication.getContext() == null) {
            // Stores the application context rather than the caller's, so the global does not hold
            // an Activity or Service. An existing global is never replaced.
            PluginApplication.setContext(context.getApplicationContext());
        }

        /**
         * 遍历jar列表，加载列表中的每个jar。
         */
        ArrayList<String> failedJarList = new ArrayList<String>();
        ArrayList<JarEntity> jarNames = new JarConfigParser(context)
                .parseConfig();
        if (jarNames != null) {
            SharedPreferences sp = context.getSharedPreferences("letv_jars",
                    Context.MODE_PRIVATE);
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pi = null;
            try {
                // If this lookup fails, pi stays null, upgrade detection is skipped and bupdate
                // stays false.
                pi = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            boolean bupdate = false;
            if (pi != null) {//安装包不升级时,不主动删除update文件
                // -1 marks a first run. With no stored code bupdate stays false, yet the current
                // code is still saved below, since a nonnegative versionCode exceeds -1.
                int lastVersionCode = sp.getInt("ad_client_version_code", -1);
                int currentVersionCode = pi.versionCode;
                // Example: stored 100 and installed 105 sets bupdate; stored 105 and installed 105
                // does not.
                if (-1 != lastVersionCode && currentVersionCode > lastVersionCode) {//安装包升级
                    bupdate = true;
                }
                LogUtil.jarError("initJars lastVersionCode is " + lastVersionCode + " currentVersionCode=" + currentVersionCode +
                        " isClientUpgrade=" + bupdate);
                // Only ever raises the stored code. Example: stored 105 and a downgrade to 100
                // keeps 105, so a later install of 103 is not seen as an upgrade.
                if (currentVersionCode > lastVersionCode) {
                    sp.edit().putInt("ad_client_version_code", currentVersionCode).commit();
                }
            }
            for (JarEntity jarEntry : jarNames) {
                // Entries with any other package name are read but never copied here.
                String packageName = jarEntry.getPackageName();
                // A missing key reads as 0, so on a first run any entry with a configured version
                // above 0 is copied.
                int jarVersionCode = sp.getInt(packageName, 0);
                // 判断是否升级
                if ("com.letv.adsdk".equalsIgnoreCase(packageName)) {

                    // Example: config version 3 and stored 2 recopies; stored 3 without an app
                    // upgrade skips. deleteStaleAds runs first, so an older pending update and .so
                    // do not outlive the fresh copy.
                    if (jarEntry.getVersionCode() > jarVersionCode || bupdate) {//如果安装包升级了或者apk版本大于本地的就删除
                        deleteStaleAds(context, "libLetvAdSDK.so");
                        try {
                            String apkPath = copyAssetJar(context,
                                    jarEntry.getPath());
                            // A null path means the copy failed. The stored version is left as it
                            // was, so the next call tries again.
                            if (apkPath == null) {
                                failedJarList.add(jarEntry.getPackageName());
                                continue;
                            } else {
                                // The version is recorded only after a successful copy, which
                                // keeps preferences from claiming a file that is not on disk.
                                sp.edit()
                                        .putInt(jarEntry.getPackageName(),
                                                jarEntry.getVersionCode())
                                        .commit();
                            }
                        } catch (Exception e) {
                            LogUtil.jarError("!!!!!!!e is " + e.getMessage());
                            LogUtil.jarError("!!!!!!!jarEntity.getPackagename()is" + jarEntry.getPackageName());
                            failedJarList.add(jarEntry.getPackageName());
                        }
                    }
                }

            }
            // Runs whenever the config parsed, even when nothing was copied, so a pending update
            // is checked on each such call.
            updateAdsApk(context, "libLetvAdSDK.so");
            // Empty when every copy that was attempted succeeded.
            return failedJarList;
        }

        return null;
    }

    // 拷贝assets/ad_jars下的文件到dex目录下，失败时返回null
    public static String copyAssetJar(Context context, String assetEntry) {
        String dexInternalStoragePath;
        // Target is the asset entry name inside the private dex directory. Any previous copy is
        // removed before writing.
        File dexInternalStoragePathFile = new File(context.getDir("dex",
                Context.MODE_PRIVATE), assetEntry);
        if (dexInternalStoragePathFile.exists()) {
            dexInternalStoragePathFile.delete();
        }
        LogUtil.error("clf",
                "!!!!!!!dexInternalStoragePath="
                        + dexInternalStoragePathFile.getAbsolutePath());
        try {
            BufferedInputStream bis = new BufferedInputStream(context
                    .getAssets().open(
                            "ad_jars" + File.separator + assetEntry));
            OutputStream dexWriter = new BufferedOutputStream(
                    new FileOutputStream(dexInternalStoragePathFile));
            byte[] buf = new byte[1024 * 8];
            int len;
            // Copies in 8 KB chunks until read returns -1 (or 0), logging each chunk length.
            while ((len = bis.read(buf, 0, 1024 * 8)) > 0) {
                LogUtil.jarError("!!!!!!!len="
                        + len);
                dexWriter.write(buf, 0, len);
            }
            dexWriter.close();
            bis.close();
            // The path is set only after both streams close. Any exception on the way yields null
            // instead.
            dexInternalStoragePath = dexInternalStoragePathFile
                    .getAbsolutePath();
        } catch (Exception e) {
            dexInternalStoragePath = null;
        }
        return dexInternalStoragePath;
    }

    /**
     * Only looks up an earlier copy and never copies. Returns its absolute path, or an empty
     * string when jarName is not in the dex directory.
     */
    public static String getDexJarPath(Context context, String jarName) {
        String dexInternalStoragePath;
        File dexInternalStoragePathFile = new File(context.getDir("dex",
                Context.MODE_PRIVATE), jarName);
        if (dexInternalStoragePathFile.exists()) {
            dexInternalStoragePath = dexInternalStoragePathFile
                    .getAbsolutePath();
        } else {
            dexInternalStoragePath = "";
        }

        return dexInternalStoragePath;
    }


    /**
     * getDir creates the directory when absent, so the empty-string branch is reached only if it
     * still does not exist afterwards.
     */
    public static String getOutDexDir(Context context) {
        String outDexDir;
        File outDexDirFile = context.getDir("outdex", Context.MODE_PRIVATE);
        if (outDexDirFile.exists()) {
            outDexDir = outDexDirFile.getAbsolutePath();
        } else {
            outDexDir = "";
        }
        return outDexDir;
    }

    public static boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }

    public static ArrayList<String> loadJarList(Context context) {
        return null;
    }

    /**
     * 删除可能已经存在的广告更新文件和so文件
     */
    private static void deleteStaleAds(Context context, String SoName) {
        // Called before a fresh asset copy and when a pending update is not newer than the
        // recorded version. Each of the two files is deleted if present.
        File file = new File(context.getDir("dex", Context.MODE_PRIVATE),
                "Letv_Ads.apk_update");
        File soFile = new File(context.getDir("adlibs", Context.MODE_PRIVATE),
                SoName);

        boolean updateFileExist = file.exists();
        LogUtil.jarError("deletebsoletingADS updateFileExist="
                + updateFileExist);
        if (updateFileExist) {
            file.delete();
        }
        boolean soFileExist = soFile.exists();
        LogUtil.jarError("deletebsoletingADS soFileExist="
                + soFileExist);
        if (soFileExist) {
            soFile.delete();
        }
    }

    /**
     * 更新广告包
     */
    @SuppressLint("CommitPrefEdits")
    private static void updateAdsApk(Context context, String SoName) {
        // Promotion order matters: archive first, then .so, then the recorded version. The version
        // is written only after the archive move is confirmed.
        File file = new File(context.getDir("dex", Context.MODE_PRIVATE),
                "Letv_Ads.apk_update");
        boolean updateFileExist = file.exists();
        File soUpdateFile = new File(context.getDir("adlibs", Context.MODE_PRIVATE),
                "libLetvAdSDK.so_update");
        boolean soUpdateFileExist = soUpdateFile.exists();
        LogUtil.jarError("updateADSAPK"
                + " updateFileExist="
                + updateFileExist
                + " soUpdateFileExist="
                + soUpdateFileExist);
        if (updateFileExist) {
            // getPackageArchiveInfo yields null for an archive it cannot parse. In that case
            // nothing is moved or deleted.
            PackageInfo pi = getArchiveInfo(context, file.getPath());
            LogUtil.jarError("updateADSAPK"
                    + " packageInfo="
                    + pi);
            if (pi != null) {
                File updateAPKFile = new File(context.getDir("dex", Context.MODE_PRIVATE),
                        "Letv_Ads.apk");
                File soAPKFile = new File(context.getDir("adlibs", Context.MODE_PRIVATE),
                        "libLetvAdSDK.so");
                SharedPreferences sp = context.getSharedPreferences("letv_jars",
                        Context.MODE_PRIVATE);
                int versionCode = pi.versionCode;
                int curVersion = sp.getInt("com.letv.adsdk", 0);
                LogUtil.jarError("updateADSAPK"
                                + " apkVerscode="
                                + versionCode
                                + "   curVersion="
                                + curVersion
                                + "  packageInfo="
                                + pi
                                + " pkn="
                                + pi.packageName
                );
                // Example: recorded 3 and update 4 promotes. Update 3 or lower calls
                // deleteStaleAds, removing the pending archive and the current .so.
                if (curVersion < versionCode) {
                    copyFile(file.getPath(), updateAPKFile.getPath());
                    // copyFile deletes its source only after a full copy, so a surviving update
                    // file means the move failed. Returning here leaves the .so and the recorded
                    // version untouched for the next call.
                    if (file.exists()) {
                        return;
                    }
                    if (soUpdateFileExist) {
                        copyFile(soUpdateFile.getPath(), soAPKFile.getPath());
                    }
                    // Reached only when the archive move succeeded. A missing .so update still
                    // records the new version.
                    sp.edit().putInt("com.letv.adsdk", versionCode)
                            .commit();
                } else {
                    deleteStaleAds(context, SoName);
                }
            }

        }
    }


    /**
     * Overwrites newPath and then deletes the source, so this acts as a move. A missing source
     * does nothing, and errors are only printed; the source is then left in place.
     */
    private static void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                oldfile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an archive's package info without installing it; GET_ACTIVITIES also fills its
     * activities. Exceptions are printed and give null.
     */
    public static PackageInfo getArchiveInfo(Context context, String archiveFilePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageArchiveInfo(archiveFilePath,
                    PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
