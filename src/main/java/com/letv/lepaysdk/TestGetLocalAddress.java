package com.letv.lepaysdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 用来获得测试配置文件中的有效地址
 *
 */
public class TestGetLocalAddress {

    public static String getLocalAddress(Context context,String defaultAddress)
    {
        String address = defaultAddress;
        BufferedReader reader =null;
        try {
            // This throws NameNotFoundException when the package is not installed. The catch below
            // turns that, and any failure while reading, into the default address.
            ApplicationInfo packInfo=context.getPackageManager().getApplicationInfo("com.letv.lepay.ChangeServerAddress", PackageManager.GET_META_DATA);
            String detailFileName=packInfo.dataDir+"/files/lds.cfg";
            File f = new File(detailFileName);
            if(!f.exists())
            {
                return defaultAddress;
            }

            reader= new BufferedReader( new FileReader(f));
            String tmp = reader.readLine();
            if (tmp != null) {
                if (!"".equals(tmp)) {
                    if (tmp.startsWith("http://") || tmp.startsWith("https://")) {
                        address = tmp;
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }finally{
            if(reader!=null){
                try {
                    reader.close();
                } catch (Exception e1) {

                }
            }
        }

        return address;
    }
}
