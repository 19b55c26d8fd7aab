/*
 * Static helpers with no state, shared by the profile pages. They map gender codes to labels, turn
 * ms birthdays into date text and back using the format_date string, build the gallery intent and
 * a cache copy of the picked picture, and post the profile update. Every caller must pass save a
 * full set of nickname, gender and birthday, because the request always sends all three.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.logging.ErrorLogger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What the profile pages share: gender codes ("0" male, "1" female, "2" other) and their labels, the
 * birthday (ms) and its label, the avatar picked from the gallery, and saving nickname / gender / birthday at
 * /updateUserInfo.
 */
public class ProfileValues {
    /**
     * The request code that both avatar-picking pages pass to startActivityForResult and then
     * compare against in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 11;

    public static String genderLabel(Context context, String gender) {
        // Any code other than "0" or "1", null included, is labelled as other.
        return context.getString("0".equals(gender) ? R.string.boy : "1".equals(gender) ? R.string.girl : R.string.gender_other);
    }

    public static String nextGender(String gender) {
        return "0".equals(gender) ? "1" : "1".equals(gender) ? "2" : "0";
    }

    public static String birthdayLabel(Context context, long birthday) {
        // 0 is the no-birthday value and gives an empty string; other values are formatted in the
        // default locale and time zone.
        return birthday == 0 ? "" : new SimpleDateFormat(context.getString(R.string.format_date)).format(new Date(birthday));
    }

    /** A picked "yyyy-MM-dd" date in ms (0 when it cannot be read). */
    public static long parseBirthday(Context context, String date) {
        try {
            // Only a date is read, so the result is midnight of that day in the default time zone.
            return new SimpleDateFormat(context.getString(R.string.format_date)).parse(date).getTime();
        } catch (ParseException e) {
            ErrorLogger.reportException(e);
            return 0;
        }
    }

    /** Arguments of a birthday dialog: the current birthday as "yyyy-MM-dd". */
    public static Bundle birthdayArgs(Context context, long birthday) {
        Bundle args = new Bundle();
        args.putString("birthday", birthdayLabel(context, birthday));
        return args;
    }

    public static Intent pickImageIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    /** The picked picture as a file to upload, or null when it cannot be read. */
    public static File copyImage(Context context, Uri uri) {
        // The cache file always has the same name, so a new pick overwrites the previous one on
        // every page that uses this.
        File file = new File(context.getCacheDir(), "avatar.jpg");
        // Try-with-resources closes both streams even when copying fails; a null input stream ends
        // in the catch below through the read call.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            ErrorLogger.reportException(e);
            // The shown callers test for null and then neither display nor upload anything.
            return null;
        }
    }

    public static void save(Context context, String nickname, String gender, long birthday, Callback.CommonCallback callback) {
        // Posted to /updateUserInfo under the base URL; the birthday is sent as a decimal string
        // of ms, e.g. 0 → "0".
        RequestParams params = new RequestParams(BaseApiRequest.getBaseUrl(context) + "/updateUserInfo");
        params.addBodyParameter("userId", NetUtils.getUserId(context));
        params.addBodyParameter("tenantId", MyApplication.getInstance().getTenantId());
        params.addBodyParameter("nickName", nickname);
        params.addBodyParameter("gender", gender);
        params.addBodyParameter("birthday", String.valueOf(birthday));
        // The auth token goes in a header, while the user and tenant ids go in the body.
        params.addHeader("authtoken", NetUtils.getAuthToken(context));
        // Returns at once; the outcome reaches the caller only through the callback.
        x.http().post(params, callback);
    }
}
